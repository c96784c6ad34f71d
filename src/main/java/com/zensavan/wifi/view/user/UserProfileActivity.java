/*
 * Shows and edits the signed-in user's profile; avatar, nickname and gender are read from
 * MyFragment's static fields on create, and each edit is sent to the server at once. Gender
 * changes and nickname confirms call submitProfile directly. A picked avatar is uploaded first,
 * and the upload's onSuccess puts the returned file name into avatarFileName before calling
 * submitProfile. A successful profile update asks HomeActivity's handler to reload user info, and
 * logout clears the static caches and the AppContext session before finishing.
 */
package com.zensavan.wifi.view.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.util.ui.ImageLoadHelper;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.core.net.upload.UploadFile;
import com.zensavan.wifi.net.config.fetcher.ConfigFetcher;
import com.zensavan.wifi.net.config.model.ConfigResponse;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.core.net.model.user.LogoutRequest;
import com.zensavan.wifi.core.net.model.user.ProfileUpdateRequest;
import com.zensavan.wifi.core.net.model.user.ProfileUpdateResponse;
import com.zensavan.wifi.core.net.model.user.UploadRequest;
import com.zensavan.wifi.core.net.model.user.UploadResponse;
import com.zensavan.wifi.net.api.request.user.UserInfoRequest;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.core.net.request.user.LogoutEnvelope;
import com.zensavan.wifi.core.net.request.user.ProfileUpdateEnvelope;
import com.zensavan.wifi.net.api.protocol.user.UserInfoEnvelope;
import com.zensavan.wifi.core.net.request.user.UploadEnvelope;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.dialog.CancelListeners;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.image.ImagePicker;
import com.zensavan.wifi.view.home.HomeActivity;
import com.zensavan.wifi.view.my.MyFragment;

import java.util.ArrayList;

/**
 * The activity is its own click, gender-change and request callback, so every server reply for
 * this screen comes back to onSuccess or onFailure here.
 */
public class UserProfileActivity extends BaseActionBarActivity
  implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, RequestCallback
{
  private RelativeLayout avatarLayout;
  private ImageView avatarImage;
  private RelativeLayout nicknameLayout;
  TextView nicknameText;
  private RadioGroup genderGroup;
  private TextView logoutButton;
  /**
   * Local path of the last picked avatar; onSuccess uses its last path segment as the key into the
   * upload response.
   */
  private String avatarPath = null;
  /**
   * Copied from MyFragment in onCreate; its last segment seeds avatarFileName, so later updates
   * resend the current avatar.
   */
  private String avatarUrl = null;

  /**
   * Starts at -1, but onCreate replaces it with MyFragment.gender. That can be null, and
   * submitProfile then leaves gender out.
   */
  public Integer gender = Integer.valueOf(-1);
  /**
   * Null means the nickname is left out of the update; it is set in onCreate or by
   * NicknameClickListener.
   */
  public String nickname = null;
  /**
   * Server-side avatar name sent by submitProfile, taken from the URL's last segment or from the
   * upload response.
   */
  public String avatarFileName = null;

  // Sends the logout request, clears the cached profile and session, then closes the screen.
  static void logout(UserProfileActivity activity, int userId)
  {
    LogoutRequest logoutRequest = new LogoutRequest();
    logoutRequest.userId = userId;
    // The reply goes to HomeActivity's handler rather than to this activity, which finishes at the
    // end of this method.
    RequestSender.sendToHandler(new LogoutEnvelope(logoutRequest), HomeActivity.messageHandler, Integer.valueOf(111), Integer.valueOf(-111));
    MyFragment.userName = null;
    MyFragment.gender = Integer.valueOf(3);
    MyFragment.avatarUrl = null;
    MyFragment.nickname = null;
    MyFragment.couponCount = Integer.valueOf(1);
    MyFragment.ticketCount = Integer.valueOf(0);
    MyFragment.pointCount = Integer.valueOf(0);
    MyFragment.balanceCount = Integer.valueOf(0);
    MyFragment.giftCount = Integer.valueOf(0);
    AppContext appContext = AppContext.getInstance();
    appContext.userId = -1;
    appContext.token = null;
    // The token was cleared just above, so the saved config keeps the account but carries a null
    // token; moving the save earlier would store the old token.
    ConfigResponse configResponse = new ConfigResponse();
    configResponse.account = appContext.account;
    configResponse.token = appContext.token;
    new ConfigFetcher().save(configResponse);
    activity.finish();
  }

  /**
   * Builds one update from whatever is known: the user id always, and avatar, nickname and gender
   * only when not null, so a null field is left out of the request. The reply comes to onSuccess
   * or onFailure.
   */
  final void submitProfile() {
    ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest();
    profileUpdateRequest.userId = AppContext.getInstance().userId;
    if (avatarFileName != null)
      profileUpdateRequest.avatar = avatarFileName;
    if (nickname != null)
      profileUpdateRequest.nickname = nickname;
    if (gender != null)
      profileUpdateRequest.gender = gender;
    RequestSender.send(new ProfileUpdateEnvelope(profileUpdateRequest), this);
  }

  /**
   * No loading indicator is shown for profile requests.
   */
  @Override
  public final void onRequestStart()
  {
  }

  @Override
  public final void onSuccess(Request request, Response response)
  {
    if ((request instanceof ProfileUpdateEnvelope)) {
      ProfileUpdateResponse profileUpdateResponse = (ProfileUpdateResponse)response;
      UserInfoRequest userInfoRequest = new UserInfoRequest();
      userInfoRequest.userId = AppContext.getInstance().userId;
      // After a profile update, user info is reloaded through HomeActivity's handler, using 105
      // and -105, and then the server message is shown.
      RequestSender.sendToHandler(new UserInfoEnvelope(userInfoRequest), HomeActivity.messageHandler, Integer.valueOf(105), Integer.valueOf(-105));
      ToastHelper.show(profileUpdateResponse.message);
    } else if ((request instanceof UploadEnvelope)) {
      UploadResponse uploadResponse = (UploadResponse)response;
      // The upload map is keyed by local file name, so a path /sdcard/a.jpg looks up a.jpg. A
      // missing key sets avatarFileName to null, and submitProfile then leaves the avatar out.
      avatarFileName = uploadResponse.uploadedFiles.get(avatarPath.substring(1 + avatarPath.lastIndexOf("/")));
      submitProfile();
    }
  }

  @Override
  public final void onFailure(Request request, Response response)
  {
    // A failure of either request, profile update or upload, only shows the response message.
    ToastHelper.show(response.message);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    // Only request codes from ImagePicker.REQUEST_BASE (256) up are handled, and the low byte picks the
    // case: 256 & 0xFF = 0, which matches the 0 passed to pickImage for the avatar.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode >= ImagePicker.REQUEST_BASE) {
        switch (requestCode & 0xFF) {
        case 0:
          // handleResult also receives avatarImage; the returned path is kept in avatarPath for
          // onSuccess, and a null or empty path sends nothing.
          avatarPath = ImagePicker.handleResult(this, null, requestCode, resultCode, intent, avatarImage);
          if ((avatarPath != null) && (avatarPath.length() > 0)) {
            UploadRequest uploadRequest = new UploadRequest();
            uploadRequest.userId = AppContext.getInstance().userId;
            // Upload type 1 is used for the avatar, and the trust photo uses 2.
            uploadRequest.type = 1;
            // A single part named file holds the picked image.
            UploadFile part = new UploadFile("file", avatarPath);
            ArrayList<UploadFile> fileParts = new ArrayList<UploadFile>();
            fileParts.add(part);
            uploadRequest.files = fileParts;
            RequestSender.send(new UploadEnvelope(uploadRequest), this);
          }
        }
      }
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    switch (group.getId())
    {
    default:
      return;
    case R.id.user_profile_gender:
      // Any other checked id leaves gender unchanged, but the profile is still submitted.
      if (checkedId == R.id.user_profile_male)
        gender = Integer.valueOf(1);
      else if (checkedId == R.id.user_profile_female)
        gender = Integer.valueOf(2);
      submitProfile();
    }
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.user_profile_avatar_layout:
      // Case 0 here is what onActivityResult matches in the request code's low byte.
      ImagePicker.pickImage(this, null, 200, 200, 0);
      return;
    case R.id.user_profile_nickname_layout:
      // Prefilled from MyFragment.nickname, the same field onCreate copies into nickname. The
      // length check is done in NicknameClickListener.
      EditText editText = new EditText(this);
      editText.setInputType(InputType.TYPE_CLASS_TEXT);
      editText.setHint(R.string.hint_alias);
      if (MyFragment.nickname != null)
        editText.setText(MyFragment.nickname);
      editText.setSingleLine(true);
      new AlertDialogBuilder(this).setTitle(R.string.title_modify_alias).setView(editText).setNegativeButton(getString(R.string.cancel), CancelListeners.cancel()).setPositiveButton(getString(R.string.ok), new NicknameClickListener(this, editText)).create().show();
      return;
    case R.id.user_profile_logout:
      // Logout asks for confirmation first; ProfileClearClickListener does the work on OK.
      new AlertDialogBuilder(this).setTitle(R.string.hint).setMessage(getString(R.string.be_sure_to_logout)).setNegativeButton(getString(R.string.cancel), CancelListeners.cancel()).setPositiveButton(getString(R.string.ok), new ProfileClearClickListener(this)).create().show();
      return;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setActionBarTitle(getResources().getString(R.string.title_user_profile));
    View contentView = LayoutInflater.from(this).inflate(R.layout.activity_user_profile, null);
    setContentView(contentView);
    this.avatarLayout = ((RelativeLayout)contentView.findViewById(R.id.user_profile_avatar_layout));
    this.avatarImage = ((ImageView)contentView.findViewById(R.id.user_profile_avatar));
    this.nicknameLayout = ((RelativeLayout)contentView.findViewById(R.id.user_profile_nickname_layout));
    this.nicknameText = ((TextView)contentView.findViewById(R.id.user_profile_nickname));
    this.genderGroup = ((RadioGroup)contentView.findViewById(R.id.user_profile_gender));
    this.logoutButton = ((TextView)contentView.findViewById(R.id.user_profile_logout));

    // The avatar URL comes from MyFragment.avatarUrl and gender from MyFragment.gender. Logout
    // resets these to null and 3.
    this.avatarUrl = MyFragment.avatarUrl;
    this.nickname = MyFragment.nickname;
    this.gender = MyFragment.gender;

    if (this.avatarUrl != null) {
      // The avatar name is the URL's last segment, so a URL ending in /img/u12.png gives u12.png.
      this.avatarFileName = this.avatarUrl.substring(1 + this.avatarUrl.lastIndexOf("/"));
      ImageLoadHelper.loadImage(this.avatarImage, this.avatarUrl, 16384);
    }
    if (this.nickname != null) {
      // The nickname view is made visible only when a nickname exists.
      this.nicknameText.setVisibility(View.VISIBLE);
      this.nicknameText.setText(this.nickname);
    }
    if (this.gender != null)
    {
      // Only 1 checks male; any other non-null value, including the 3 set by logout, checks
      // female.
      if (this.gender.intValue() == 1)
      {
        this.genderGroup.check(R.id.user_profile_male);
      }
      else
      {
        this.genderGroup.check(R.id.user_profile_female);
      }
    }
    this.avatarLayout.setOnClickListener(this);
    this.nicknameLayout.setOnClickListener(this);
    this.logoutButton.setOnClickListener(this);
    // The listener is registered after the initial check above, so restoring the saved gender does
    // not trigger submitProfile.
    this.genderGroup.setOnCheckedChangeListener(this);
  }
}
