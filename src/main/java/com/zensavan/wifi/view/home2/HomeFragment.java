/*
 * Home tab fragment with three buttons, all handled by this fragment's onClick. onCreate attaches
 * a custom title view to the host activity's action bar. Mini chat opens directly. Call and video
 * first check login and open the login screen if needed; otherwise they open the contact list for
 * a result with a callMode extra.
 */
package com.zensavan.wifi.view.home2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zensavan.chat.contacts.ContactListActivity;
import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.activity.BaseFragment;
import com.zensavan.wifi.view.common.view.ActionBarHelper;
import com.zensavan.wifi.view.login.LoginActivity;
import com.zensavan.wifi.view.minichat.MiniChatActivity;

/**
 * 主页
 */
public final class HomeFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout miniChatButton;        // 闪聊
    private LinearLayout contactCallButton;     // 电话
    private LinearLayout contactVideoButton;    // 视频

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.activity_home, container, false);

        miniChatButton = (LinearLayout) view.findViewById(R.id.minichat_button);
        miniChatButton.setOnClickListener(this);

        contactCallButton = (LinearLayout) view.findViewById(R.id.contact_call_button);
        contactCallButton.setOnClickListener(this);

        contactVideoButton = (LinearLayout) view.findViewById(R.id.contact_video_button);
        contactVideoButton.setOnClickListener(this);

        return view;
    }

    @Override
    public final void onClick(View v) {
        // One listener serves all three buttons, and the view id selects the action.
        switch (v.getId()) {
            case R.id.minichat_button:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MiniChatActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.contact_call_button:
            case R.id.contact_video_button:
                // 登录检测
                if (!AppContext.getInstance().isLoggedIn()) {
                    Intent loginInt = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(loginInt);
                } else {
                    Intent callInt = new Intent(getActivity(), ContactListActivity.class);
                    // callMode is 1 for the call button and 2 for the video button.
                    callInt.putExtra("callMode", (v.getId() != R.id.contact_call_button ? 2 : 1));
                    // The fragment's own startActivityForResult is used, so the result comes back
                    // to this fragment with request code 20008.
                    startActivityForResult(callInt, 20008);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called when the fragment is first created
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is inflated with no parent, so the layout params of the XML root are not
        // applied.
        final View title = LayoutInflater.from(getActivity()).inflate(R.layout.home_action_bar_title, null);

        // The host activity must be a BaseActionBarActivity, or this cast throws.
        final BaseActionBarActivity activity = (BaseActionBarActivity) getActivity();

        ActionBarHelper.attach(activity.getSupportActionBar(), title);
    }
}
