/*
 * Builds the My tab: a user card, an action-bar unread badge and rows that each open another
 * screen. Each time the view is created and on every resume, loadUserCard either draws a guest
 * card at once or sends a user-info request whose reply goes to HomeActivity.messageHandler.
 * bindUserCard then fills the card and attaches new click listeners. The listeners launch screens
 * with request codes 100 (login), 200 (profile) and 300 (message center), and these come back to
 * onActivityResult to fetch again, reset the card or refresh badges. onCreate must run first,
 * because it finds the badge views that the badge refresh writes to.
 */
package com.zensavan.wifi.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zensavan.wifi.R;
import com.zensavan.wifi.util.ui.ImageLoadHelper;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.request.user.UserInfoRequest;
import com.zensavan.wifi.net.api.protocol.user.UserInfoEnvelope;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseFragment;
import com.zensavan.wifi.view.common.view.ActionBarHelper;
import com.zensavan.wifi.view.home.HomeActivity;
import com.zensavan.wifi.view.home.MenuFragment;
import com.zensavan.wifi.view.login.LoginActivity;
import com.zensavan.wifi.view.messagecenter.MessageCenterActivity;

import java.math.BigDecimal;

/**
 * 我的tab
 * 
 */
public final class MyFragment extends BaseFragment implements MenuFragment {
	/** 用户名 */
	public static String userName;
	/** 性别 */
	public static Integer gender;
	/** 头像 */
	public static String avatarUrl;
	/** 昵称 */
	public static String nickname;
	/** 优惠券数 */
	public static Integer couponCount;
	/** 流量券数 */
	public static Integer ticketCount;
	/** 积分 */
	public static Integer pointCount;
	/** 帐户余额 */
	public static Integer balanceCount;
	/** 礼包券数 */
	public static Integer giftCount;
	/** View */
	private View rootView;
	/** 消息中心未读消息数：层布局 */
	private LinearLayout llReadMessageTip;
	/** 消息中心未读消息数：文本 */
	private TextView tvReadMessageTip;

	/** 显示用户中心 */
	private void loadUserCard() {
		// Called from onCreateView and onResume, so a login or logout made elsewhere shows when
		// the tab comes back.
		if (AppContext.getInstance().isLoggedIn()) {
			requestUserInfo();
		} else {
			showGuestCard();
		}
	}

	/** 请求获取用户信息 */
	private static void requestUserInfo() {
		// Touches no views and only builds the request for the current userId, so it can run from
		// onActivityResult without rootView.
		UserInfoRequest request = new UserInfoRequest();
		request.userId = AppContext.getInstance().userId;
		UserInfoEnvelope userInfoEnvelope = new UserInfoEnvelope(request);
		// Nothing is drawn here; the reply goes to HomeActivity.messageHandler tagged 105 or -105.
		RequestSender.send(userInfoEnvelope, HomeActivity.messageHandler, 105, -105);
	}

	/** 显示未登录用户中心 */
	private void showGuestCard() {
		// Guest defaults: level -1 picks the green level icon in bindUserCard, trust 1 shows the
		// first trust status, and balance 0 displays as 0 followed by the balance suffix.
		Integer userLevel = -1;
		Integer trustLevel = 1;
		Integer balance = 0;
		Integer wifiShareCount = 0;
		bindUserCard(null, userLevel, null, null, trustLevel, balance, wifiShareCount);
	}

	/** 刷出消息中心未读消息数 */
	private void refreshUnreadBadge() {
		Integer unReadMessageCount = MessageCenterActivity.getTotalUnreadCount();
		// getTotalUnreadCount must return non-null, since the comparison unboxes it; zero hides
		// the badge, while 7, say, shows it with the text 7.
		if (unReadMessageCount > 0) {
			llReadMessageTip.setVisibility(View.VISIBLE);
			tvReadMessageTip.setText("" + unReadMessageCount);
		} else {
			llReadMessageTip.setVisibility(View.GONE);
		}
	}

	/** 刷出消息中心未读消息数 */
	@Override
	public void refreshMessageBadge() {
		// Same badge logic as refreshUnreadBadge, but public so code outside the fragment can
		// refresh it.
		Integer unReadMessageCount = MessageCenterActivity.getTotalUnreadCount();
		if (unReadMessageCount > 0) {
			llReadMessageTip.setVisibility(View.VISIBLE);
			tvReadMessageTip.setText("" + unReadMessageCount);
		} else {
			llReadMessageTip.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the card from its arguments and must run after onCreateView has set rootView. Whether
	 * the logged-in sections show follows AppContext's login state, not the arguments, and the
	 * card root is made visible only at the end.
	 */
	@Override
	public void bindUserCard(String userName, Integer userLevel, String userImagePath, String userImageUrl,
			Integer trustLevel, Integer balance, Integer wifiShareCount) {

		// 用户主面板
		LinearLayout userMainPanel = (LinearLayout) rootView.findViewById(R.id.userMainPanel);
		// 用户头像
		ImageView userPortrait = (ImageView) rootView.findViewById(R.id.userPortrait);
		// VIP用户标记
		ImageView vipFlag = (ImageView) rootView.findViewById(R.id.vipFlag);
		// 用户级别
		ImageView ivUserLevel = (ImageView) rootView.findViewById(R.id.ivUserLevel);
		// 用户名
		TextView userNameText = (TextView) rootView.findViewById(R.id.userName);
		// 登录后显示
		LinearLayout llLevelCoupon = (LinearLayout) rootView.findViewById(R.id.llLevelCoupon);
		// 登录后显示
		LinearLayout llUserCoupon = (LinearLayout) rootView.findViewById(R.id.llUserCoupon);
		// 没有登录的时候显示：点击登录提示
		RelativeLayout rlClickToLogin = (RelativeLayout) rootView.findViewById(R.id.rlClickToLogin);
		TextView tvLLUserCoupon = (TextView) rootView.findViewById(R.id.tvLLUserCoupon);
		// 信誉
		LinearLayout LLUserTrust = (LinearLayout) rootView.findViewById(R.id.LLUserTrust);
		// 信誉状态
		TextView tv_Trust_status = (TextView) rootView.findViewById(R.id.tv_Trust_status);
		// 信誉说明
		TextView tv_Trust_desc = (TextView) rootView.findViewById(R.id.tv_Trust_desc);
		// WiFi共享数
		TextView tv_WiFiShare_count = (TextView) rootView.findViewById(R.id.tv_WiFiShare_count);

		// 用户账户
		RelativeLayout userAccountPanel = (RelativeLayout) rootView.findViewById(R.id.userAccountPanel);
		// 用户账户文字
		TextView userAccount = (TextView) rootView.findViewById(R.id.userAccount);

		// WiFi共享
		RelativeLayout ssidShare = (RelativeLayout) rootView.findViewById(R.id.ssidShare);
		// 使用指南
		RelativeLayout userGuide = (RelativeLayout) rootView.findViewById(R.id.userGuide);
		// 分享
		RelativeLayout shareAppMain = (RelativeLayout) rootView.findViewById(R.id.shareAppMain);
		// 关于软件
		RelativeLayout aboutApp = (RelativeLayout) rootView.findViewById(R.id.aboutApp);

		if (!AppContext.getInstance().isLoggedIn()) {
			llLevelCoupon.setVisibility(View.GONE);
			llUserCoupon.setVisibility(View.GONE);
			rlClickToLogin.setVisibility(View.VISIBLE);
		} else {
			llLevelCoupon.setVisibility(View.VISIBLE);
			llUserCoupon.setVisibility(View.VISIBLE);
			rlClickToLogin.setVisibility(View.GONE);
		}
		// 已登录 && 有头像
		if (AppContext.getInstance().isLoggedIn() && userImageUrl != null) {
			// The portrait is loaded from the URL only when logged in; a guest, or a missing URL,
			// gets the default drawable, so a previous user's picture is replaced.
			ImageLoadHelper.loadImage(userPortrait, userImageUrl, 16384);
		}
		// 无数据：
		else {
			userPortrait.setImageResource(R.drawable.my_default_avacard);
		}
		// 用户级别图标
		if (userLevel == 1) {
			// userLevel must be non-null, since the comparison unboxes it; 1 gets the purple icon,
			// and every other value, such as the guest -1, gets green.
			ivUserLevel.setImageResource(R.drawable.common_level_purple_shape);
		}
		else {
			ivUserLevel.setImageResource(R.drawable.common_level_green_shape);
		}
		if (userName != null) {
			userNameText.setText(userName);
		} else {
			userNameText.setText("");
		}
		// The userImagePath argument is written as plain text into tvLLUserCoupon; null clears it.
		if (userImagePath != null) {
			tvLLUserCoupon.setText(userImagePath);
		} else {
			tvLLUserCoupon.setText("");
		}
		// WiFi共享数
		tv_WiFiShare_count.setText(wifiShareCount + "个");
		// 信誉状态：VIP
		vipFlag.setVisibility(View.GONE);
		tv_Trust_desc.setText("");
		// trustLevel must be non-null because the switch unboxes it. vipFlag and tv_Trust_desc are
		// reset just above so a previous VIP binding does not stay visible. Only case 3 sets
		// tv_Trust_desc.
		switch (trustLevel) {
		case 1:
			tv_Trust_status.setText(getActivity().getString(R.string.user_info_trust1));
			break;
		case 2:
			tv_Trust_status.setText(getActivity().getString(R.string.user_info_trust2));
			break;
		case 3:
			vipFlag.setVisibility(View.VISIBLE);
			tv_Trust_status.setText(getActivity().getString(R.string.user_info_trust3));
			tv_Trust_desc.setText(getActivity().getString(R.string.user_info_trust3_desc));
			break;
		case 4:
			tv_Trust_status.setText(getActivity().getString(R.string.user_info_trust4));
			break;
		default:
			tv_Trust_status.setText(getActivity().getString(R.string.user_info_trust1));
			break;
		}
		// 余额
		try {
			String balanceText = balance + "";
			// The balance is in hundredths. A null balance becomes the text null, fails this check
			// and leaves the balance text unchanged by way of the catch below.
			if (!balanceText.matches("\\-?[0-9]+")) {
				throw new Exception("金额格式有误");
			}
			Long amount = Long.valueOf(balanceText);
			BigDecimal bdAmount = new BigDecimal(amount);
			// Dividing by 100 always ends exactly, so no rounding mode is needed; 12345 becomes
			// 123.45 and -5 becomes -0.05 before the suffix is added.
			BigDecimal currentAmount = bdAmount.divide(new BigDecimal(100));
			String strCurrentAmount = currentAmount.toString();
			userAccount.setText(strCurrentAmount + getActivity().getString(R.string.format_account_balance_suffix));
		} catch (Exception e) {
			// Any failure here, including a malformed balance, is only logged; the rest of the
			// binding still runs.
			e.printStackTrace();
		}

		// 点击用户面板
		userMainPanel.setOnClickListener(new UserProfileClickListener(this));
		// Listeners are replaced on each binding, so the trust and share listeners hold the
		// trustLevel and wifiShareCount of the latest call.
		userAccountPanel.setOnClickListener(new AccountClickListener(this));
		// 信誉
		LLUserTrust.setOnClickListener(new UserTrustClickListener(this, trustLevel));
		// WiFi共享
		ssidShare.setOnClickListener(new MyShareWiFiClickListener(this, wifiShareCount));
		shareAppMain.setOnClickListener(new ShareClickListener(this));
		userGuide.setOnClickListener(new UserGuideClickListener(this));
		aboutApp.setOnClickListener(new AboutClickListener(this));
		rootView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Integer exitCode;
		switch (requestCode) {
		// 登录
		case 100:
			// Any login result other than RESULT_LOGGED_IN, such as a cancel, leaves the card as
			// it is.
			exitCode = resultCode;
			switch (exitCode) {
			// After a login, user info is fetched again.
			case LoginActivity.RESULT_LOGGED_IN:
				requestUserInfo();
				break;
			}
			break;
		// 消息中心
		case 300:
			// 刷新消息中心未读消息数
			refreshUnreadBadge();
			// 刷新menu的tab的消息中心未读消息数
			((HomeActivity) getActivity()).refreshMenu();
			break;
		// 用户详情
		case 200:
			exitCode = resultCode;
			switch (exitCode) {
			// Result code 102 from the profile screen redraws the card as a guest card; other
			// results change nothing.
			case 102:
				showGuestCard();
				break;
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建tab的ActionBar
		View mActionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_home_my, null);
		// The tab installs its own action-bar view on the host, so the host must be a HomeActivity
		// or the cast fails.
		ActionBarHelper.attach(((HomeActivity) getActivity()).getSupportActionBar(), mActionBarView);
		// ==================== findViewById START ====================
		// 跳转到消息中心
		ImageView ivMessage = (ImageView) mActionBarView.findViewById(R.id.ivMessage);
		// 消息中心未读消息数：层布局
		llReadMessageTip = (LinearLayout) mActionBarView.findViewById(R.id.llReadMessageTip);
		// 消息中心未读消息数：文本
		tvReadMessageTip = (TextView) mActionBarView.findViewById(R.id.tvReadMessageTip);
		// ==================== findViewById END ====================

		// 刷出消息中心未读消息数
		Integer unReadMessageCount = MessageCenterActivity.getTotalUnreadCount();
		// Same badge logic as refreshUnreadBadge, run once the badge views have been found;
		// onCreateView relies on these fields being assigned here first.
		if (unReadMessageCount > 0) {
			llReadMessageTip.setVisibility(View.VISIBLE);
			tvReadMessageTip.setText("" + unReadMessageCount);
		} else {
			llReadMessageTip.setVisibility(View.GONE);
		}
		// 跳转到消息中心
		ivMessage.setOnClickListener(new MessageCenterClickListener(this));
		// ShareSDK is set up here with the host activity, before onCreateView builds the card.
		ShareSDK.initSDK(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载布局
		rootView = inflater.inflate(R.layout.home_tab_my_main, container, false);
		// The badge is refreshed each time the view is created, and loadUserCard may bind at once
		// for guests, which needs rootView to be set just above.
		refreshUnreadBadge();
		loadUserCard();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume redraws the card after returning from screens opened without a
		// result, such as the account page.
		loadUserCard();
	}
}
