/*
 * Binds fragment.goods to product rows. Each WifiRecord fills a row whose views are cached in a
 * GoodsViewHolder: its ssid becomes the title, its location URL supplies the image, rssi and
 * channel give a price or status text, and encryption gives an owner label. Both labels come from
 * the fragment's statusLabels and ownerLabels maps.
 */
package com.zensavan.wifi.view.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.util.ui.ImageLoadHelper;
import com.zensavan.wifi.model.WifiRecord;

final class GoodsAdapter extends BaseAdapter {
	
	final MarketFragment fragment;
	
	//构造方法
	GoodsAdapter(MarketFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		return this.fragment.goods.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.fragment.goods.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 把商品信息显示到列表项中。
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Reads the fragment's current list on each call, so replacing fragment.goods and calling
		// notifyDataSetChanged is enough to show another tab's data.
		WifiRecord wifiRecord = this.fragment.goods.get(position); 
		//viewHolder变量
		GoodsViewHolder viewHolder;
		if (convertView == null){
			viewHolder = new GoodsViewHolder(this.fragment);
			convertView = View.inflate(this.fragment.getActivity(),
					R.layout.listitem_product, null);
			
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.price);
			viewHolder.typeView = (TextView) convertView.findViewById(R.id.type);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.icon);
			// The holder is stored on the row so a recycled convertView skips the four
			// findViewById lookups.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (GoodsViewHolder) convertView.getTag();
		}
        
		String imageUrl = wifiRecord.location;
        // With no image URL the load is skipped and the row shows no image.
        if (imageUrl != null && imageUrl.length() > 0){
        	ImageLoadHelper.displayImage(viewHolder.imageView, imageUrl, 65536);
        }else{
        	// Clearing the drawable matters for recycled rows, which would otherwise keep the
        	// previous record's image.
        	viewHolder.imageView.setImageDrawable(null);
        }
		
        //显示标题
		viewHolder.titleView.setText(wifiRecord.ssid);
		
		//显示描述或价格
		int status = wifiRecord.rssi;
		// Status 10 shows channel as a price in hundredths, so channel 1999 gives "￥19.99"; any
		// other status shows its statusLabels text, and SparseArray.get returns null for a status
		// with no entry.
		if (status == 10){
			viewHolder.priceView.setText("￥"+(wifiRecord.channel / 100.0d));
		} else {
			viewHolder.priceView.setText(this.fragment.statusLabels.get(status));
		}
		
		//拥有者归属
		viewHolder.typeView.setText(this.fragment.ownerLabels.get(wifiRecord.encryption));
		return convertView;
	}

}
