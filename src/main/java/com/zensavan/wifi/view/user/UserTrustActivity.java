/*
 * Collects a trust application: name, contact, description, a type and a photo.
 * SubmitClickListener validates the form and calls uploadPhoto; when the upload returns, onSuccess
 * looks up the stored photo name and sends the trust request with the saved field values. When
 * that request returns, a success dialog is shown whose button ends the screen with result 23.
 * Replies that arrive while the screen is inactive are held and replayed in onResume, and the
 * helper listeners in this package read and write the package-private fields directly.
 */
package com.zensavan.wifi.view.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.core.net.upload.UploadFile;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.core.net.model.user.TrustRequest;
import com.zensavan.wifi.core.net.model.user.UploadRequest;
import com.zensavan.wifi.core.net.model.user.UploadResponse;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.core.net.request.user.TrustEnvelope;
import com.zensavan.wifi.core.net.request.user.UploadEnvelope;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.dialog.LoadingDialog;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.image.ImagePicker;

import java.util.ArrayList;
import java.util.HashMap;

public class UserTrustActivity extends BaseActionBarActivity
  implements RequestCallback
{
  /**
   * These three hold the input text copied on the last submit click; onSuccess sends these, not
   * the current input.
   */
  String name = null;
  String contact = null;
  String description = null;
  /**
   * Set only in onActivityResult from the picker; null makes refreshViews show the placeholder.
   */
  String photoPath = null;
  /**
   * Type 1 shows the identity card text; TrustTypeItemClickListener stores the row id plus one.
   */
  Integer trustType = Integer.valueOf(1);
  boolean ready = false;
  EditText nameInput;
  private LinearLayout trustTypeRow;
  private TextView trustTypeText;
  EditText contactInput;
  EditText descriptionInput;
  private LinearLayout photoRow;
  private ImageView photoImage;
  private LinearLayout photoPlaceholder;
  private TextView submitButton;
  private LoadingDialog loadingDialog;
  private View contentView;
  /**
   * Only the latest reply is held, so a second reply before onResume replaces the first.
   */
  private Request pendingRequest;
  private Response pendingResponse;

  /**
   * Redraws the type text and the photo area from trustType and photoPath; any type other than 1
   * shows business license. The file is decoded in full on each call, and an unreadable file gives
   * a null bitmap and an empty image.
   */
  final void refreshViews()
  {
    if (trustType.intValue() == 1)
      trustTypeText.setText(getString(R.string.certification_type_identification_card));
    else
      trustTypeText.setText(getString(R.string.certification_type_business_license));
    if (photoPath == null) {
      photoImage.setVisibility(View.GONE);
      photoPlaceholder.setVisibility(View.VISIBLE);
    }
    else {
      photoPlaceholder.setVisibility(View.GONE);
      photoImage.setVisibility(View.VISIBLE);
      Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
      photoImage.setImageBitmap(bitmap);
    }
  }

  /**
   * Sends the photo as one part named file with upload type 2; the reply comes to this activity's
   * onSuccess, which then sends the trust request.
   */
  static void uploadPhoto(UserTrustActivity activity, String path)
  {
    UploadRequest uploadRequest = new UploadRequest();
    uploadRequest.userId = AppContext.getInstance().userId;
    uploadRequest.type = 2;
    UploadFile part = new UploadFile("file", path);
    ArrayList<UploadFile> fileParts = new ArrayList<UploadFile>();
    fileParts.add(part);
    uploadRequest.files = fileParts;
    RequestSender.send(new UploadEnvelope(uploadRequest), activity);
  }

  @Override
  public final void onRequestStart()
  {
    // One dialog, made for the first request, is shown for each request. onSuccess and onFailure
    // dismiss it.
    if (loadingDialog == null)
      loadingDialog = LoadingDialog.create(this);
    loadingDialog.show();
  }

  @Override
  public final void onSuccess(Request request, Response response)
  {
    // Results arriving while the screen is not active are kept until onResume. The loading dialog
    // stays up between the upload and the trust request.
    if (!isActive) {
      pendingRequest = request;
      pendingResponse = response;
    } else
      if ((request instanceof UploadEnvelope)) {
        UploadResponse uploadResponse = (UploadResponse)response;
        HashMap<String, String> photos = uploadResponse.uploadedFiles;
        TrustRequest trustRequest = new TrustRequest();
        // The key is the file name after the last slash, so /sdcard/DCIM/p.jpg gives p.jpg; if the
        // upload map lacks it, the trust request goes without a photo.
        String key = photoPath.substring(1 + photoPath.lastIndexOf("/"));
        String photo = photos.get(key);
        if (photo != null) {
          trustRequest.photo = photo;
        }
        trustRequest.userId = AppContext.getInstance().userId;
        trustRequest.name = name;
        trustRequest.type = trustType;
        trustRequest.contact = contact;
        trustRequest.description = description;
        TrustEnvelope trustEnvelope = new TrustEnvelope(trustRequest);
        RequestSender.send(trustEnvelope, this);
      } else if ((request instanceof TrustEnvelope)) {
        if (loadingDialog != null) {
          loadingDialog.dismiss();
        }
        // This dialog's button, through DismissResultListener, is the only path that ends the
        // screen with result 23.
        new AlertDialogBuilder(this).setTitle(R.string.hint).setMessage(getString(R.string.set_trust_successful)).setPositiveButton(getString(R.string.back), new DismissResultListener(this)).create().show();
      }
  }

  @Override
  public final void onFailure(Request request, Response response) {
    // Dismisses the shared dialog when either the upload or the trust request fails, so the chain
    // stops here.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    ToastHelper.show(response.message);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The low byte picks the case: 257 & 0xFF = 1, which matches the 1
    // PhotoPickClickListener passes to pickImage.
    if (resultCode == Activity.RESULT_OK)
      if (requestCode >= ImagePicker.REQUEST_BASE)
        switch (requestCode & 0xFF) {
        default:
          break;
        case 1:
          // handleResult fills photoImage and returns the path; refreshViews then shows the photo,
          // or the placeholder if the path is null.
          photoPath = ImagePicker.handleResult(this, null, requestCode, resultCode, data, photoImage);
          refreshViews();
        }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setActionBarTitle(getResources().getString(R.string.title_authentication));
    this.contentView = LayoutInflater.from(this).inflate(R.layout.activity_user_trust, null);
    setContentView(this.contentView);
    this.ready = false;
    this.nameInput = ((EditText)this.contentView.findViewById(R.id.trust_name));
    this.trustTypeRow = ((LinearLayout)this.contentView.findViewById(R.id.trust_type_layout));
    this.trustTypeText = ((TextView)this.contentView.findViewById(R.id.trust_type_text));
    this.contactInput = ((EditText)this.contentView.findViewById(R.id.trust_contact));
    this.descriptionInput = ((EditText)this.contentView.findViewById(R.id.trust_description));
    this.photoRow = ((LinearLayout)this.contentView.findViewById(R.id.trust_photo_layout));
    this.photoImage = ((ImageView)this.contentView.findViewById(R.id.trust_photo));
    this.photoPlaceholder = ((LinearLayout)this.contentView.findViewById(R.id.trust_photo_placeholder));
    this.submitButton = ((TextView)this.contentView.findViewById(R.id.trust_submit));

    this.trustType = Integer.valueOf(1);
    // Runs before any listener is set and with photoPath still null, so the form starts with the
    // placeholder and the identity card text.
    refreshViews();
    // These copies hold the inputs' initial text; SubmitClickListener copies them again on each
    // click.
    this.name = this.nameInput.getText().toString();
    this.ready = true;
    this.trustTypeRow.setOnClickListener(new TrustTypeClickListener(this));
    this.contact = this.contactInput.getText().toString();
    this.ready = true;
    this.description = this.descriptionInput.getText().toString();
    this.ready = true;
    this.photoRow.setOnClickListener(new PhotoPickClickListener(this));
    this.submitButton.setOnClickListener(new SubmitClickListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The back key and any action bar item both close the form with RESULT_OK. A completed
    // submission returns 23 instead.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      new Intent();
      setResult(Activity.RESULT_OK);
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    item.getItemId();
    new Intent();
    setResult(Activity.RESULT_OK);
    finish();
    return true;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    com.a.a.f.a(this);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    com.a.a.f.b(this);
    if (pendingRequest != null) {
      Request request = pendingRequest;
      // Cleared before onSuccess runs, so the replayed reply is used once; if onSuccess stores it
      // again, it waits for the next resume.
      pendingRequest = null;
      onSuccess(request, pendingResponse);
    }
  }
}
