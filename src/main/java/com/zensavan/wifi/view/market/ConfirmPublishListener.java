/*
 * Runs when the user confirms publishing. It rebuilds the fragment's uploadedImages from photos
 * already on the server (type 1). It then collects newly picked local photos (type 2) and uploads
 * them in one UploadImageRequest, with the fragment as the callback, so publishing continues in
 * PublishGoodsFragment.onSuccess. The updating flag set here tells onSuccess which way to publish:
 * through submitGoods, which sends the existing goods id, or by building a new-goods request
 * itself. A loading dialog is shown before the upload, and the fragment dismisses it when the
 * response arrives.
 */
package com.zensavan.wifi.view.market;

import android.content.DialogInterface;

import com.zensavan.wifi.core.net.upload.UploadFile;
import com.zensavan.wifi.data.remote.model.file.ImageUploadParams;
import com.zensavan.wifi.data.remote.request.file.UploadImageRequest;
import com.zensavan.wifi.model.DeviceInfo;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

// 确认发布对话框监听
final class ConfirmPublishListener implements DialogInterface.OnClickListener {

	final PublishSubmitClickListener publishListener;

	ConfirmPublishListener(PublishSubmitClickListener publishListener) {
		this.publishListener = publishListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// A non-null id means the goods already exist on the server, so this branch is an edit.
		if (publishListener.fragment.goodsDetail.id != null) {// 更新已有商品
			publishListener.fragment.updating = true;

			// A fresh list is started on each confirm, so confirming twice does not duplicate
			// entries. deviceId carries the image id and model its stored URI, the same fields
			// showGoodsDetail filled them from.
			publishListener.fragment.uploadedImages = new ArrayList<DeviceInfo>();
			for (GoodsPhoto gp : publishListener.fragment.goodsImages) {// 保留已有的图片
				if (gp.type == 1) {
					DeviceInfo df = new DeviceInfo();
					df.deviceId = gp.imageId;
					df.model = gp.localUri;
					publishListener.fragment.uploadedImages.add(df);
				}
			}

			if (!publishListener.fragment.goodsImages.isEmpty()) {
				List<UploadFile> fileList = new ArrayList<UploadFile>();
				for (GoodsPhoto goodsImg : publishListener.fragment.goodsImages) {
					if (goodsImg.type == 2) {// 仅增加本地新增的图片
						fileList.add(new UploadFile("file", goodsImg.filePath));
					}
				}
				if (!fileList.isEmpty()) {
					AppContext appContext = AppContext.getInstance();
					ImageUploadParams params = new ImageUploadParams();
					params.userId = appContext.userId;
					params.type = 6;
					params.files = fileList;
					publishListener.fragment.loadingDialog = LoadingDialog
							.create(publishListener.fragment.getActivity());
					publishListener.fragment.loadingDialog.show();
					// The fragment receives the result in onSuccess, which appends the server file
					// names of the new photos to uploadedImages before publishing.
					RequestSender.send(new UploadImageRequest(params), publishListener.fragment);
				} else {//没有新增的图片则直接更新商品信息
					// Passing null makes submitGoods skip the file-name mapping and publish with
					// only the kept images.
					publishListener.fragment.submitGoods(null);
				}
			}
		} else {
			// New goods: with updating false, onSuccess builds the publish request itself after
			// the upload finishes.
			publishListener.fragment.updating = false;

			publishListener.fragment.uploadedImages = new ArrayList<DeviceInfo>();
			for (GoodsPhoto gp : publishListener.fragment.goodsImages) {// 保留已有的图片
				if (gp.type == 1) {
					DeviceInfo df = new DeviceInfo();
					df.deviceId = gp.imageId;
					df.model = gp.localUri;
					publishListener.fragment.uploadedImages.add(df);
				}
			}
			if (!publishListener.fragment.goodsImages.isEmpty()) {
				List<UploadFile> fileList = new ArrayList<UploadFile>();
				for (GoodsPhoto goodsImg : publishListener.fragment.goodsImages) {
					if (goodsImg.type == 2) {// 仅增加本地新增的图片
						fileList.add(new UploadFile("file", goodsImg.filePath));
					}
				}
				if (!fileList.isEmpty()) {
					AppContext appContext = AppContext.getInstance();
					ImageUploadParams params = new ImageUploadParams();
					params.userId = appContext.userId;
					params.type = 6;
					params.files = fileList;
					publishListener.fragment.loadingDialog = LoadingDialog
							.create(publishListener.fragment.getActivity());
					publishListener.fragment.loadingDialog.show();
					RequestSender.send(new UploadImageRequest(params), publishListener.fragment);
				}
			}
		}
	}
}
