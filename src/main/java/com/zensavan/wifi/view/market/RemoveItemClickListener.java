/*
 * After the user confirms, removes one chosen photo from the publish form's image list. It then
 * sets the grid's adapter again so the grid redraws from the shorter list.
 */
package com.zensavan.wifi.view.market;

import android.content.DialogInterface;

/**
 * OK on the "remove this photo" prompt: removes the photo at the long-pressed position and
 * refreshes the grid.
 */
final class RemoveItemClickListener implements DialogInterface.OnClickListener {

	final ImageLongClickListener longClickListener;

	/**
	 * Index into goodsImages, captured at long-press time. It must still be in range when OK is
	 * pressed.
	 */
	final int position;

	RemoveItemClickListener(ImageLongClickListener longClickListener, int position) {
		this.longClickListener = longClickListener;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PublishGoodsFragment fragment = longClickListener.fragment;
		fragment.goodsImages.remove(position);
		fragment.imageGrid.setAdapter(fragment.imageAdapter);
	}
}
