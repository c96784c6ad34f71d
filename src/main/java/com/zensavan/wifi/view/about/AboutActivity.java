/*
 * Shows the app version and four tappable rows. The activity is also the request callback for the
 * update check that UpdateClickListener sends. A successful check opens an update dialog built
 * from the server's result. A failed check shows a "no update" toast. onCreate gives each row its
 * own listener, and each listener holds this activity.
 */
package com.zensavan.wifi.view.about;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.network.api.data.update.CheckUpdateResult;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.network.api.request.update.CheckUpdateRequest;
import com.zensavan.wifi.util.common.AppContext;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.util.app.UpdateDialogHelper;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActionBarActivity implements RequestCallback {
    @Override
    public final void onSuccess(Request request, Response response) {
        // Only CheckUpdateRequest is handled, and the cast below assumes that the response to that
        // request is always a CheckUpdateResult.
        if (request instanceof CheckUpdateRequest) {
            CheckUpdateResult res = (CheckUpdateResult) response;
            UpdateDialogHelper.show(this, res.version, res.url, res.description, res.fileSize, res.releaseDate);
        }
    }

    @Override
    public final void onFailure(Request request, Response response) {
        // Every failure of the update check shows the fixed no-update message, whatever the cause,
        // and ignores the response's own message.
        if (request instanceof CheckUpdateRequest) {
            ToastHelper.show(R.string.msgNoUpdate);
        }
    }

    @Override
    public final void onRequestStart() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setActionBarTitle(getResources().getString(R.string.title_about));

        setContentView(R.layout.activity_about);

        TextView versionText = (TextView) this.findViewById(R.id.versionText);
        RelativeLayout checkUpdateButton = (RelativeLayout) this.findViewById(R.id.update_layout);
        RelativeLayout userManualButton = (RelativeLayout) this.findViewById(R.id.user_manual);
        RelativeLayout feedBackButton = (RelativeLayout) this.findViewById(R.id.feedback_layout);
        RelativeLayout announcementButton = (RelativeLayout) this.findViewById(R.id.announcement_layout);

        String versionName = AppContext.getVersionName();
        // The msgVersion resource must contain exactly one string placeholder, which receives the
        // version name.
        String version = String.format(this.getString(R.string.msgVersion), versionName);
        versionText.setText(version);

        // 检查升级
        checkUpdateButton.setOnClickListener(new UpdateClickListener(this));

        // 使用说明
        userManualButton.setOnClickListener(new ManualClickListener(this));

        // 意见反馈
        feedBackButton.setOnClickListener(new FeedbackClickListener(this));

        // 功能更新公告
        announcementButton.setOnClickListener(new EmptyClickListener(this));
    }
}
