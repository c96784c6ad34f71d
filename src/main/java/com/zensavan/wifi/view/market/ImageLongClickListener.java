/*
 * When any grid cell except the trailing add cell is long-pressed, asks for confirmation before
 * removing that photo. RemoveItemClickListener receives the position of the photo to remove.
 */
package com.zensavan.wifi.view.market;

import android.view.View;
import android.widget.AdapterView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.dialog.CancelListeners;

// 图片长按移除监听
final class ImageLongClickListener implements AdapterView.OnItemLongClickListener {
	final PublishGoodsFragment fragment;

	ImageLongClickListener(PublishGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		if (position != fragment.goodsImages.size()) {
			new AlertDialogBuilder(fragment.getActivity()).setTitle(fragment.getString(R.string.hint))//
					.setMessage(fragment.getActivity().getString(R.string.mkt_goods_delete_img))
					.setNegativeButton(fragment.getString(R.string.button_cancel), CancelListeners.dismissListener()) //
					.setPositiveButton(fragment.getString(R.string.button_yes), new RemoveItemClickListener(this, position))
					.create().show();
		}
		// Returning false reports the long press as not consumed.
		return false;
	}
}
