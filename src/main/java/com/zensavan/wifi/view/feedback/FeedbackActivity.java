package com.zensavan.wifi.view.feedback;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.api.http.response.entity.FeedbackRequest;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.api.http.request.feedback.SendFeedbackRequest;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

/**
 * Feedback screen. The listeners in this package drive submission and write contactPhone before
 * they call submitFeedback.
 */
public class FeedbackActivity extends BaseActionBarActivity implements RequestCallback {
	
	private View rootView;
	/**
	 * Package-private so SubmitClickListener can read the typed text.
	 */
	EditText contentEdit;
	private TextView submitView;
	/**
	 * Set by PhoneNumberDialogListener. It stays null until that dialog's OK is pressed.
	 */
	String contactPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置ActionBar标题
		setActionBarTitle(getResources().getString(R.string.feedback));

		// 加载布局
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_feedback, null);
		setContentView(rootView);

		// 初始化自定义控件
		contentEdit = (EditText) rootView.findViewById(R.id.feedback_content);
		submitView = (TextView) rootView.findViewById(R.id.feedback_submit);
		submitView.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * Returns null when the package lookup fails, which leaves appver unset in the request.
	 */
	private String getAppVersionName() {
		PackageManager pm = getApplicationContext().getPackageManager();
		PackageInfo pinfo = null;

		try {
			pinfo = pm.getPackageInfo("com.example.wifi", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		return pinfo.versionName;
	}

	/**
	 * 反馈提交数据
	 */
	public final void submitFeedback() {
		// The limit is checked again here because dialog callbacks call this method directly.
		// Plain ASCII text may reach 450 characters.
		if (contentEdit.getText().toString().getBytes().length > 450) {// 450字节，UTF-8下约150个汉字
			ToastHelper.show(getString(R.string.feedback_limit) + "150");// 150字限制
		} else {
			FeedbackRequest request = new FeedbackRequest();
			String appVersionName = getAppVersionName();
			if (appVersionName != null) {
				request.appver = appVersionName;// 版本号
			}
			request.type = 1;
			request.content = contentEdit.getText().toString();
			// When a phone is needed, the number typed in the phone dialog is sent instead of the
			// session's linker.
			if (AppContext.getInstance().needsPhoneNumber()) {
				 request.linker = contactPhone; // 设置手机号
			} else {
				request.linker = AppContext.getInstance().phone;
			}
			// userId is left unset for sessions without one.
			if (AppContext.getInstance().hasUserId()) {
				request.userId = AppContext.getInstance().userId; // 设置用户编号
			}

			// 反馈请求
			RequestSender.send(new SendFeedbackRequest(request), this);
		}
	}

	/**
	 * 反馈成功
	 */
	@Override
	public final void onSuccess(Request request, Response response) {
		// Shows the server's message. OK finishes the activity through FinishDialogListener.
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(R.string.alert).setMessage(response.message).setPositiveButton(getString(R.string.ok), new FinishDialogListener(this)).create()
				.show();
	}

	/**
	 * 反馈失败
	 */
	@Override
	public final void onFailure(Request request, Response response) {
		// On failure the screen stays open with the text intact, so the user can submit again.
		ToastHelper.show(response.message);
	}

	/**
	 * Nothing is shown when the request starts.
	 */
	@Override
	public final void onRequestStart() {
	}
}
