/*
 * Click handler that shows a prompt dialog with the goods-undeletable message. Cancel only
 * dismisses the dialog, and OK hands control to a ConfirmClickListener built with this listener.
 * The held activity supplies every string and also serves as the dialog's context.
 */
package com.zensavan.wifi.view.market;

import android.view.View;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.dialog.CancelListeners;

final class DeleteClickListener implements View.OnClickListener
{
    final ShowGoodsActivity activity;
    
    DeleteClickListener(ShowGoodsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        final String title = this.activity.getString(R.string.msg_prompt);
        final String message = this.activity.getString(R.string.mkt_goods_undeletable);
        
        new AlertDialogBuilder(this.activity).setTitle(title)
        .setMessage(message)
        .setNegativeButton(this.activity.getString(R.string.cancel), CancelListeners.dismissListener())
        .setPositiveButton(this.activity.getString(R.string.ok), new ConfirmClickListener(this))
        .create()
        .show();
    }
}
