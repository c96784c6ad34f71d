/*
 * Click handler for the owner's delete button that shows a confirmation dialog. Its Cancel button
 * only dismisses the dialog, and its OK button runs ConfirmDeleteListener, which then calls
 * ShowGoodsActivity.deleteGoods. The listener passes itself so that callback can reach the
 * activity.
 */
package com.zensavan.wifi.view.market;

import android.view.View;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.dialog.CancelListeners;

final class DeleteConfirmClickListener implements View.OnClickListener
{
    
    final ShowGoodsActivity activity;
    
    DeleteConfirmClickListener(ShowGoodsActivity activity)
    {
        this.activity =activity;
    }

    @Override
    public final void onClick(View view)
    {
        new AlertDialogBuilder(this.activity).setTitle(this.activity.getString(R.string.msg_prompt))
        .setMessage(R.string.mkt_goods_confirm_delete)
        .setNegativeButton(this.activity.getString(R.string.cancel), CancelListeners.dismissListener())
        .setPositiveButton(this.activity.getString(R.string.ok), new ConfirmDeleteListener(this))
        .create()
        .show();

    }
}
