/*
 * Saves a new wireless name and password for one shared network. It checks both fields, encrypts
 * the password and sends a modify request through the activity's shareHandler.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zensavan.wifi.model.MyWifiDetail;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.command.wifi.ModifyWifiCommand;
import com.zensavan.wifi.net.api.request.wifi.ModifyWifiRequest;
import com.zensavan.wifi.util.crypto.PasswordEncryptor;
import com.zensavan.wifi.view.common.AppContext;

final class SaveWifiClickListener
  implements View.OnClickListener
{
  final MyShareWiFiActivity activity;
  private final EditText nameText;
  private final EditText passwordText;
  private final MyWifiDetail detail;

  SaveWifiClickListener(MyShareWiFiActivity activity, EditText nameText, EditText passwordText, MyWifiDetail detail)
  {
    this.activity = activity;
    this.nameText = nameText;
    this.passwordText = passwordText;
    this.detail = detail;
  }

  @Override
  public final void onClick(View view)
  {
    String name = this.nameText.getText().toString();
    String password = this.passwordText.getText().toString();
    // Only empty text is rejected here. Whitespace counts as a value, so a name of one space
    // passes.
    if ((name == null) || (name.length() == 0))
    {
      Toast.makeText(this.activity.getApplicationContext(), "无线名称不能为空", Toast.LENGTH_SHORT).show();
    }
    else if ((password == null) || (password.length() == 0))
    {
      Toast.makeText(this.activity.getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
    }
    else
    {
      ModifyWifiRequest request = new ModifyWifiRequest();
      request.wifiId = this.detail.wifiId;
      request.userId = AppContext.getInstance().userId;
      request.bssid = this.detail.bssid;
      // ssid and password are set only when encryption returns. If it throws, the stack trace is
      // printed and the request is sent with only the id fields filled in here.
      try
      {
        String encryptedPassword = PasswordEncryptor.encrypt("ENCRYPTION_KEY_PLACEHOLDER", password);
        request.ssid = name;
        request.password = encryptedPassword;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // currentName is stored before the request goes out, so the activity has it when
      // shareHandler receives the reply.
      this.activity.currentName = name;
      // Each listener in this package passes its own pair of numbers to send: 20, 30, 40 or 60 and
      // its negative. This one uses 60 and -60.
      RequestSender.send(new ModifyWifiCommand(request), this.activity.shareHandler, 60, -60);
    }
  }
}
