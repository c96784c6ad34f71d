/*
 * Opens the image picker when the grid cell after the last photo is tapped. The picked image comes
 * back to PublishGoodsFragment.onActivityResult.
 */
package com.zensavan.wifi.view.market;

import android.view.View;
import android.widget.AdapterView;

import com.zensavan.wifi.view.common.image.ImagePicker;

// 图片列表监听
final class ImageAddClickListener implements AdapterView.OnItemClickListener {
	final PublishGoodsFragment fragment;

	ImageAddClickListener(PublishGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == fragment.goodsImages.size()) {
			// Asks for a 320 by 320 image, and the final 1 is the case onActivityResult handles.
			ImagePicker.pickImage(fragment.getActivity(), fragment, 320, 320, 1);// 选择图片
		}
	}
}
