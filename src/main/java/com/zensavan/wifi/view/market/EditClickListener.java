/*
 * Opens PublishGoodsActivity to edit the shown goods, passing the activity's current GoodsDetail
 * under the mktGoodsDetailVO key. ShowGoodsActivity.onActivityResult checks request code 1882 to
 * decide whether to reload the detail.
 */
package com.zensavan.wifi.view.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class EditClickListener implements View.OnClickListener
{
    final ShowGoodsActivity activity;
    
    EditClickListener(ShowGoodsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        final Intent intent = new Intent(this.activity.getApplicationContext(), PublishGoodsActivity.class);
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("mktGoodsDetailVO", this.activity.goods);
        intent.putExtras(bundle);
        
        this.activity.startActivityForResult(intent, 1882);
    }
}
