/*
 * Receives result messages for the my-shared-Wi-Fi screen and applies them to MyShareWiFiActivity.
 * It holds the activity only through a weak reference, so a pending message does not keep a closed
 * screen alive. Negative codes carry a server Response whose message is toasted, and -10 also
 * closes the screen. Positive codes report a successful action and update the activity's details
 * list, the page view at currentIndex and the page mode. Fields such as currentIndex, shareType,
 * currentPlan and currentName must be set before the matching message arrives.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.os.Message;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.data.api.entity.wifi.ActionResponse;
import com.zensavan.wifi.data.api.entity.wifi.WifiDetailMessage;
import com.zensavan.wifi.model.MyWifiDetail;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.dialog.LoadingDialog;
import com.zensavan.wifi.view.common.activity.ActivityHandler;
import com.zensavan.wifi.view.home.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用弱引用，避免内存泄露
 * 
 */
public final class MyShareWiFiHandler extends ActivityHandler {
	WeakReference<MyShareWiFiActivity> activityRef;
	// the screen's loading dialog, created by MyShareWiFiActivity
	LoadingDialog loadingDialog;

	public MyShareWiFiHandler(MyShareWiFiActivity activity) {
		activityRef = new WeakReference<MyShareWiFiActivity>(activity);
	}

	@Override
	protected final void processMessage(Message msg) {
		// A collected or inactive activity drops this message and every queued one, so pending
		// results are not applied to a screen that is gone.
		if (activityRef.get() == null || !this.activityRef.get().isActive) {
			this.removeCallbacksAndMessages(null);
			return;
		}
		Response response;
		switch (msg.what) {
		// Only -10 finishes the screen; -20 to -60 just show the message.
		case -10:
			response = (Response) msg.obj;
			ToastHelper.show(response.message);
			activityRef.get().finish();
			break;
		case -20:
			response = (Response) msg.obj;
			ToastHelper.show(response.message);

			break;
		case -30:
			response = (Response) msg.obj;
			ToastHelper.show(response.message);
			break;
		case -40:
			response = (Response) msg.obj;
			ToastHelper.show(response.message);
			break;
		case -50:
			response = (Response) msg.obj;
			ToastHelper.show(response.message);
			break;
		case -60:
			response = (Response) msg.obj;
			ToastHelper.show(response.message);
			break;

		case 10:
			// 获取WiFi详情成功 ,绑定
			WifiDetailMessage message = (WifiDetailMessage) msg.obj;
			// The detail is bound at the same position and view holder that requested it.
			this.activityRef.get().addWifiDetail(message.position, message.detail,
					message.holder);
			break;
		case 20: // 更新WiFi状态成功
			ActionResponse actionResponse = (ActionResponse) msg.obj;
			ToastHelper.show(actionResponse.message);
			// 更新界面状态图标,更新首页WiFi列表及状态

			this.activityRef.get().refreshStatusIcon();
			// Posted to the home screen's static handler so that its Wi-Fi list reflects the
			// change.
			HomeActivity.messageHandler.sendEmptyMessage(107);
			break;
		case 30: // 弹出确认对话框
			AlertDialogBuilder alertDialog = new AlertDialogBuilder(activityRef.get());

			alertDialog.setMessage(activityRef.get()
					.getResources()
					.getString(R.string.prompt));
			alertDialog.setPositiveText(R.string.ok);
			// Both buttons get listeners built on this handler rather than on the activity.
			alertDialog.setPositiveListener(new PublishConfirmClickListener(this));
			alertDialog.setNegativeListener(new DismissDialogClickListener(this));
			alertDialog.create().show();

			break;
		case 40: // 保存分享时段成功
			ToastHelper.show(activityRef.get().getString(R.string.save_success));
			MyWifiDetail myWifidetail = activityRef.get().details.get(activityRef.get().currentIndex);
			myWifidetail.shareType = activityRef.get().shareType;
			// With shareType 2, plans becomes a list of exactly one entry, the plan just saved,
			// replacing any earlier list. Other types leave plans untouched.
			if (activityRef.get().shareType == 2) {
				List plans = new ArrayList();
				plans.add(activityRef.get().currentPlan);
				myWifidetail.plans = plans;
			}
			// Each page view's tag holds its PageState. That state's mainView is rebound to the
			// updated detail.
			PageState state = (PageState) this.activityRef.get().pageViews.get(activityRef.get().currentIndex)
					.getTag();
			activityRef.get().sessions.get(activityRef.get().currentIndex);
			activityRef.get().bindDetailView(state.mainView,
					activityRef.get().details.get(activityRef.get().currentIndex));
			activityRef.get().setPageMode(PageType.MODIFY_SHARE_PERIOD_PAGE);
			break;
		case 50: // 修改WiFi可见性
			PageState state1 = (PageState) this.activityRef.get().pageViews.get(activityRef.get().currentIndex)
					.getTag();
			MyWifiDetail detail = activityRef.get().details.get(activityRef.get().currentIndex);
			// Copies the visibility state kept in the page's PageState into the detail, then
			// redraws. No toast is shown here.
			detail.state = state1.state;
			activityRef.get().sessions.get(activityRef.get().currentIndex);
			activityRef.get().bindDetailView(state1.mainView, detail);
			break;
		case 60: // 保存名字操作
			ToastHelper.show(activityRef.get().getString(R.string.save_success));
			MyWifiDetail myWifiDetail = activityRef.get().details.get(activityRef.get().currentIndex);
			// The name held in currentName becomes the detail's name before the view is rebound.
			myWifiDetail.name = activityRef.get().currentName;
			PageState state2 = (PageState) this.activityRef.get().pageViews.get(activityRef.get().currentIndex)
					.getTag();
			activityRef.get().sessions.get(activityRef.get().currentIndex);
			activityRef.get().bindDetailView(state2.mainView,
					activityRef.get().details.get(activityRef.get().currentIndex));
			activityRef.get().setPageMode(PageType.MODIFY_NAME_PASSWORD_PAGE);
			break;
		}
	}
}
