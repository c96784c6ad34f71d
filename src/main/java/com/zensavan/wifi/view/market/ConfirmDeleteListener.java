/*
 * Positive-button handler of the delete confirmation dialog: it closes the dialog, then sends the
 * delete request for the activity held by the parent listener.
 */
package com.zensavan.wifi.view.market;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
   
    final DeleteConfirmClickListener parent;
    
    ConfirmDeleteListener(DeleteConfirmClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        
        ShowGoodsActivity.deleteGoods(this.parent.activity);
    }   
}
