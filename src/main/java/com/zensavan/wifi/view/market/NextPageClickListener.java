/*
 * Moves ShowGoodsActivity's image pager one page forward through arrowScroll when the next arrow
 * is clicked.
 */
package com.zensavan.wifi.view.market;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener
{
    final ShowGoodsActivity activity;
    
    NextPageClickListener(ShowGoodsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        this.activity.imagePager.arrowScroll(View.FOCUS_FORWARD);
    }
}
