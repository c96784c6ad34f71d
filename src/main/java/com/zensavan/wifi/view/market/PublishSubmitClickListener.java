/*
 * Validates the goods-publishing form held by PublishGoodsFragment when the publish button is
 * tapped. It reads the fragment's views and fields directly and keeps no state of its own. Every
 * failed check gives the same feedback: the press animation on the offending area, one play of the
 * fragment's loaded warning sound, and a hint toast. Only after all checks pass does it build a
 * confirm dialog whose OK goes to ConfirmPublishListener, which is handed this listener so it can
 * reach the fragment. A privacy notice may be shown alongside that dialog.
 */
package com.zensavan.wifi.view.market;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.zensavan.wifi.R;
import com.zensavan.wifi.base.util.StringUtils;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.core.util.AppInitializer;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.dialog.CancelListeners;

// 发布按钮监听
final class PublishSubmitClickListener implements View.OnClickListener {
	/**
	 * Owner of every view and value checked below. It is read afresh on each click, so the checks
	 * always see the current text.
	 */
	final PublishGoodsFragment fragment;

	PublishSubmitClickListener(PublishGoodsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure. A failure shakes the
	 * field, plays the warning sound and shows a hint. Only when every check passes is the confirm
	 * dialog shown.
	 */
	@Override
	public final void onClick(View v) {
		if (fragment.goodsImages.isEmpty()) {// 至少需要一张图片
			// Every failure branch repeats these three steps, with a different target view and
			// hint string.
			fragment.imageArea.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.btn_press_anim));
			// SoundPool.play(sound, left volume 1, right volume 1, priority 0, loop 0, rate 1)
			// plays the fragment's loaded sound once at full volume and normal speed.
			fragment.soundPool.play(fragment.soundId, 1, 1, 0, 0, 1);
			ToastHelper.show(R.string.mkt_goods_morepic);
		} else if (fragment.titleEdit.getText().toString().equals("")) {
			// The empty-title check comes before the length check, so each kind of title fault
			// gets its own hint.
			fragment.titleEdit.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.btn_press_anim));
			fragment.soundPool.play(fragment.soundId, 1, 1, 0, 0, 1);
			ToastHelper.show(R.string.mkt_goods_title_hint);
		} else if (fragment.titleEdit.getText().toString().length() > 400) {
			// A title of 401 or more UTF-16 chars lands here, while exactly 400 passes. The same
			// limit applies to the description further down.
			fragment.titleEdit.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.btn_press_anim));
			fragment.soundPool.play(fragment.soundId, 1, 1, 0, 0, 1);
			ToastHelper.show(R.string.mkt_goods_title_hint2);
		} else if (fragment.priceEdit.getText().toString().equals("")
				&& fragment.tradeTypeLabel.getText().toString().equals("")) {
			// Neither a price nor a non-sale trade type has been set.
			fragment.priceArea.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.btn_press_anim));
			fragment.soundPool.play(fragment.soundId, 1, 1, 0, 0, 1);
			ToastHelper.show(R.string.mkt_goods_price_hint);
		} else if (fragment.publishActivity.status == 1 && fragment.priceEdit.getText().toString().equals("")) {
			fragment.priceArea.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.btn_press_anim));
			fragment.soundPool.play(fragment.soundId, 1, 1, 0, 0, 1);
			ToastHelper.show(R.string.mkt_goods_price_hint2);
		} else if (fragment.publishActivity.status == 2 && fragment.tradeTypeLabel.getText().toString().equals("")) {
			fragment.priceArea.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.btn_press_anim));
			fragment.soundPool.play(fragment.soundId, 1, 1, 0, 0, 1);
			ToastHelper.show(R.string.mkt_goods_price_hint);
		} else if (fragment.descriptionEdit.getText().toString().length() > 400) {
			fragment.descriptionEdit.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.btn_press_anim));
			fragment.soundPool.play(fragment.soundId, 1, 1, 0, 0, 1);
			ToastHelper.show(R.string.mkt_goods_desc_hint2);
		} else if (fragment.contactEdit.getText().toString().equals("")) {
			fragment.contactEdit.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.btn_press_anim));
			fragment.soundPool.play(fragment.soundId, 1, 1, 0, 0, 1);
			ToastHelper.show(R.string.mkt_goods_contact_hint);
		} else if (fragment.phoneEdit.getText().toString().equals("")) {
			fragment.phoneEdit.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.btn_press_anim));
			fragment.soundPool.play(fragment.soundId, 1, 1, 0, 0, 1);
			ToastHelper.show(R.string.mkt_goods_phone_hint);
		} else {
			// A listing with an id is an edit, so the title asks to confirm the update.
			String titleString = fragment.goodsDetail.id != null ? fragment.getActivity()
					.getString(R.string.confirm_update_goods) : fragment.getActivity().getString(
					R.string.confirm_publish_goods);
			// The statement text is the same for publish and update; only the title differs.
			String messageString = fragment.getActivity().getString(R.string.confirm_publish_goods_statement);
			// When contact or phone visibility is below 1.0, a privacy notice is shown as well.
			// The confirm dialog opens right after it without waiting for it to close.
			if (AppInitializer.getContactVisibility() < 1.0 || AppInitializer.getPhoneVisibility() < 1.0) {
				// Both dialogs are created in this same click. The answer given to this notice has
				// no effect on what the confirm dialog below does.
				new AlertDialogBuilder(fragment.getActivity())
						.setTitle(fragment.getString(R.string.hint))
						.setMessage(StringUtils.getString(R.string.privacy_setting_statement))
						.setPositiveButton(fragment.getString(R.string.button_yes), new DismissDialogListener(this))
						.create().show();
			}
			// This method sends nothing itself. Publishing starts only from the positive button's
			// ConfirmPublishListener.
			new AlertDialogBuilder(fragment.getActivity()) //
					.setTitle(titleString) //
					.setMessage(messageString)//
					.setNegativeButton(fragment.getString(R.string.button_cancel), CancelListeners.dismissListener())//
					.setPositiveButton(fragment.getString(R.string.button_yes), new ConfirmPublishListener(this))
					.create().show();
		}
	}
}
