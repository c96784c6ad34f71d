/*
 * Collects a nickname, a gender and an optional avatar image, then saves them as the current
 * user's profile over the network. Tapping save sends the profile update directly with no avatar
 * when none is picked. Otherwise it first uploads the picked image, and onSuccess then chains a
 * profile update that carries the uploaded image's server path. One loading dialog spans the whole
 * chain and is dismissed only by the final update's success or by any failure. Leaving, whether by
 * saving or by confirming exit, always finishes with result code 17.
 */
package com.zensavan.wifi.view.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.base.util.StringUtils;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.core.net.upload.UploadFile;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.core.net.model.user.UploadRequest;
import com.zensavan.wifi.core.net.model.user.ProfileUpdateRequest;
import com.zensavan.wifi.core.net.model.user.UploadResponse;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.core.net.request.user.ProfileUpdateEnvelope;
import com.zensavan.wifi.core.net.request.user.UploadEnvelope;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.dialog.LoadingDialog;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.image.ImagePicker;
import com.zensavan.wifi.view.common.helper.NotificationHelper;
import com.zensavan.wifi.view.common.view.ActionBarHelper;

import java.util.ArrayList;
import java.util.List;

public class AddUserProfileActivity extends BaseActionBarActivity implements View.OnClickListener, RequestCallback {


	/**
	 * Receives the picked image preview, because onActivityResult passes it to ImagePicker.
	 */
	public ImageView avatarView;
	/**
	 * Local path of the picked avatar, set only in onActivityResult; null or empty means save
	 * skips the upload step.
	 */
	private String headPath;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	/**
	 * Starts at 2, the same value the female button sets, so saving without touching either button
	 * sends 2.
	 */
	private Integer gender=2;
	/**
	 * Captured on save and kept as a field because the chained update in onSuccess needs it after
	 * the upload returns.
	 */
	private String nickname;
	private LoadingDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user_profile);
		setTitleText(StringUtils.getString(R.string.addProfile));
		AppContext context = AppContext.getInstance();
		// The notice is shown only when both title and content are set in the shared config.
		if (context.config.noticeTitle != null && context.config.noticeContent != null) {
			NotificationHelper.showNotice(this, StringUtils.getString(R.string.notification), context.config.noticeTitle,
					context.config.noticeContent);
		}
		
		maleButton = (RadioButton) findViewById(R.id.male);
		maleButton.setOnClickListener(this);
		femaleButton = (RadioButton) findViewById(R.id.female);
		femaleButton.setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.headPortrait);
		avatarView.setOnClickListener(this);
		
		TextView saveBtn = (TextView)findViewById(R.id.saveProfile);
		saveBtn.setOnClickListener(this);
		
	}
	
	@Override
	public final void setTitleText(String title) {
		// Replaces the action bar with a custom view whose back area opens the exit dialog instead
		// of leaving directly.
		View view = LayoutInflater.from(this).inflate(R.layout.v_default, null);
		ActionBarHelper.setCustomView(getSupportActionBar(), view);
		TextView titleView = (TextView) view.findViewById(R.id.action_bar_title_text);
		titleView.setText(title);
		LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.action_bar_goback_layout);
		backLayout.setOnClickListener(new BackClickListener(this));
	}

	public final void showExitDialog() {
		AlertDialogBuilder alertDialog = new AlertDialogBuilder(this);

		alertDialog.setMessage(getResources().getString(R.string.quitQuestion));
		alertDialog.setPositiveText(R.string.ok);
		alertDialog.setPositiveListener(new ExitConfirmListener(this));
		alertDialog.setNegativeListener(new ExitCancelListener(this));
		alertDialog.create().show();
	}
	@Override
	public void onBackPressed() {

		// Back never leaves directly; the user must confirm in the dialog.
		showExitDialog();
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.headPortrait:
			ImagePicker.startImagePicker(this, null, 200, 200, 0);
			break;
		case R.id.male:
			// The two radio buttons are cleared by hand so they act as one group: checking male
			// sets gender 1 and unchecks female.
			if (maleButton.isChecked()) {
				gender = 1;
				femaleButton.setChecked(false);
			}
			
			break;
		case R.id.female:
			if (femaleButton.isChecked()) {
				gender = 2;
				maleButton.setChecked(false);
			}
			break;
			
		case R.id.saveProfile:
			EditText nicknameText = (EditText)findViewById(R.id.nicknameText);
			nickname = nicknameText.getText().toString();
			// The limit counts bytes in the platform default charset, not characters: with UTF-8,
			// eight 3-byte CJK characters make exactly 24 bytes and pass, while a ninth fails.
			if (nickname.getBytes().length>24) {
				String message = StringUtils.getString(R.string.inputLimit,8);
				ToastHelper.show(message);
				return;
			}
			
			// With an avatar, only the upload is sent here; the profile update follows from
			// onSuccess once the server path is known.
			if (headPath != null && headPath.length() > 0) {
				List<UploadFile> params = new ArrayList<UploadFile>();
				params.add(new UploadFile("file", headPath));
				UploadRequest uploadParams = new UploadRequest();
				uploadParams.userId = AppContext.getInstance().userId;
				uploadParams.type = 1;
				uploadParams.files = params;
				progressDialog = LoadingDialog.create(AddUserProfileActivity.this);
				progressDialog.show();
				RequestSender.send(new UploadEnvelope(uploadParams), this);
			} else {

				// No avatar picked: a single update request with a null avatar.
				ProfileUpdateRequest profileParams = new ProfileUpdateRequest();
				profileParams.userId = AppContext.getInstance().userId;
				profileParams.avatar = null;
				profileParams.nickname = nickname;
				profileParams.gender = gender;
				progressDialog = LoadingDialog.create(AddUserProfileActivity.this);
				progressDialog.show();
				RequestSender.send(new ProfileUpdateEnvelope(profileParams), this);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public final void onRequestStart() {

	}

	@Override
	public final void onSuccess(Request request, Response response) {
		// Replies that arrive while isActive is false are dropped, so neither the chained update
		// nor the finish runs.
		if (this.isActive) {
			if (request instanceof UploadEnvelope) {
				UploadResponse uploadResponse = (UploadResponse) response;
				// The file name after the last slash is the key into the upload result:
				// "/sdcard/pic/a.jpg" gives "a.jpg". A path with no slash gives itself, since
				// lastIndexOf returns -1.
				String savePath = headPath.substring(headPath.lastIndexOf("/") + 1, this.headPath.length());
				String headUrl = uploadResponse.uploadedFiles.get(savePath); // 为在图片服务器的路径
				ProfileUpdateRequest profileParams = new ProfileUpdateRequest();
				profileParams.userId = AppContext.getInstance().userId;
				profileParams.avatar = headUrl;
				profileParams.nickname = nickname;
				profileParams.gender = gender;
				// The loading dialog stays open across this second request.
				RequestSender.send(new ProfileUpdateEnvelope(profileParams), this);
			}else if (request instanceof ProfileUpdateEnvelope) {
				if (progressDialog != null) {
				progressDialog.dismiss();
				}
				ToastHelper.show(response.message);
				// This is the same result code 17 that the exit dialog sets on confirm.
				setResult(17);
				this.finish();
			}
		}
	}

	@Override
	public final void onFailure(Request request, Response response) {
		// Runs on a failure of either request; dismissing the dialog ends the chain, and save can
		// be tapped again.
		ToastHelper.show(response.message);
		if (progressDialog != null) {
		progressDialog.dismiss();
		}
	}

	// 取图片后返回头像路径
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled pick leaves any earlier headPath unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode >= ImagePicker.REQUEST_BASE) {
			// Only codes at or above ImagePicker.REQUEST_BASE with a low byte of 0 set headPath; a
			// code whose low byte is 1, for example, is ignored.
			switch (requestCode & 0xFF) {
			case 0:
				headPath = ImagePicker.getPickedImagePath(this, null, requestCode, resultCode, data,
						this.avatarView);
				break;
			default:
				break;
			}
		}
		
	}
	
	
}
