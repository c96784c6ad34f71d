/*
 * Opens the detail screen for a tapped goods row, passing the record ID and the current page
 * status. It asks for a result under request code 1882, which MarketFragment.onActivityResult uses
 * to reload a list.
 */
package com.zensavan.wifi.view.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zensavan.wifi.model.WifiRecord;

final class GoodsItemClickListener implements OnItemClickListener {

	final MarketFragment fragment;
	
	GoodsItemClickListener(MarketFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//由于第0个是下拉自动加载时使用的空白项，每行数据都要向下推
        if ((position-1)<this.fragment.goods.size()){
        	// Row positions are shifted by one, so tapping position 1 opens goods.get(0).
        	WifiRecord record = this.fragment.goods.get(position-1);
        	
        	//商品详情页面跳转
    		Intent intent = new Intent(this.fragment.getActivity(),ShowGoodsActivity.class);
    		intent.putExtra("productId", record.recordId);
    		intent.putExtra("pageStatus", this.fragment.pageStatus);
    		this.fragment.startActivityForResult(intent, 1882);
        }
	}

}
