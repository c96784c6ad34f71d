/*
 * Bottom tab bar with four icon and label tabs and an unread-message badge. A click maps the view
 * id to tab number 1–4. selectTab resets all four tabs to the normal look, highlights the chosen
 * one and tells the host through HomeCallbacks.switchTab. onAttach rejects a host activity that
 * does not implement HomeCallbacks. The view fields are set in onCreateView and cleared in
 * onDestroy and onDetach, so selectTab and refreshBadge are only usable while the view exists and
 * the fragment is attached.
 */
package com.zensavan.wifi.view.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.util.common.AppContext;
import com.zensavan.wifi.view.messagecenter.MessageCenterActivity;

public class BottomFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onAttach and cleared again on destroy and detach.
	 */
	private HomeCallbacks tabListener = null;

	/**
	 * -1 means no tab has been selected yet, so the first selectTab call always restyles the tabs
	 * and calls back.
	 */
	private int previousTab = -1;
	/**
	 * Holds the selected tab number from 1 to 4; previousTab keeps the value it had before the
	 * last change.
	 */
	private int currentTab = -1;

	private ImageView tabIcon1;
	private ImageView tabIcon2;
	private ImageView tabIcon3;
	private ImageView tabIcon4;

	private TextView tabLabel1;
	private TextView tabLabel2;
	private TextView tabLabel3;
	private TextView tabLabel4;

	private RelativeLayout badgeLayout;
	private TextView badgeText;

	/**
	 * Shows the count from MessageCenterActivity: 3 makes the badge visible with "3", and 0 hides
	 * it with GONE so it takes no space.
	 */
	public final void refreshBadge() {
		Integer unreadMsgCount = MessageCenterActivity.getTotalUnreadCount();
		if (unreadMsgCount > 0) {
			badgeLayout.setVisibility(View.VISIBLE);
			badgeText.setText(unreadMsgCount + "");
		} else {
			badgeLayout.setVisibility(View.GONE);
		}
	}

	public final void selectTab(int id) {
		// Selecting the tab that is already current does nothing, so switchTab is not called twice
		// for the same tab.
		if (currentTab != id) {

			previousTab = currentTab;
			currentTab = id;

			// All four tabs go back to the normal icon and colour first, so only the tab set below
			// ends up highlighted.
			tabIcon1.setImageResource(R.drawable.bottom_tab_nav_findhotspot);
			tabIcon2.setImageResource(R.drawable.bottom_tab_nav_myfavorites);
			tabIcon3.setImageResource(R.drawable.bottom_tab_nav_history);
			tabIcon4.setImageResource(R.drawable.bottom_tab_nav_settings);

			tabLabel1.setTextColor(AppContext.getInstance().getResources().getColor(R.color.tab_text_color));
			tabLabel2.setTextColor(AppContext.getInstance().getResources().getColor(R.color.tab_text_color));
			tabLabel3.setTextColor(AppContext.getInstance().getResources().getColor(R.color.tab_text_color));
			tabLabel4.setTextColor(AppContext.getInstance().getResources().getColor(R.color.tab_text_color));

			// An id outside 1–4 leaves every tab unhighlighted, but currentTab is still updated
			// and switchTab still runs.
			switch (currentTab) {
			case 1:
				tabIcon1.setImageResource(R.drawable.bottom_tab_nav_findhotspot_press);
				tabLabel1.setTextColor(AppContext.getInstance().getResources().getColor(R.color.tab_text_color_selector));
				break;
			case 2:
				tabIcon2.setImageResource(R.drawable.bottom_tab_nav_myfavorites_press);
				tabLabel2.setTextColor(AppContext.getInstance().getResources().getColor(R.color.tab_text_color_selector));
				break;
			case 3:
				tabIcon3.setImageResource(R.drawable.bottom_tab_nav_history_press);
				tabLabel3.setTextColor(AppContext.getInstance().getResources().getColor(R.color.tab_text_color_selector));
				break;
			case 4:
				tabIcon4.setImageResource(R.drawable.bottom_tab_nav_settings_press);
				tabLabel4.setTextColor(AppContext.getInstance().getResources().getColor(R.color.tab_text_color_selector));
				break;
			default:
				break;
			}

			// The host is told only after the styling is done; this call needs tabListener, which
			// is null outside attach.
			tabListener.switchTab(currentTab);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Failing here surfaces a host that cannot receive tab changes as soon as the fragment is
		// attached.
		if (!(activity instanceof HomeCallbacks)) {
			throw new IllegalStateException("Activity must implements fragment's callbacks !");
		}
		this.tabListener = ((HomeCallbacks) activity);
	}

	public void onClick(View view) {
		// Each of the four button ids maps to one tab number; clicks from other views are ignored.
		switch (view.getId()) {
		case R.id.bottom_tab_nav_findhotspot_btn:
			selectTab(1);
			break;
		case R.id.bottom_tab_nav_myfavorites_btn:
			selectTab(2);
			break;
		case R.id.bottom_tab_nav_history_btn:
			selectTab(3);
			break;
		case R.id.bottom_tab_nav_settings_btn:
			selectTab(4);
			break;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		View view = inflater.inflate(R.layout.fragment_bottom, container, false);

		tabIcon1 = ((ImageView) view.findViewById(R.id.bottom_tab_nav_findhotspot_iv));
		tabIcon2 = ((ImageView) view.findViewById(R.id.bottom_tab_nav_myfavorites_iv));
		tabIcon3 = ((ImageView) view.findViewById(R.id.bottom_tab_nav_history_iv));
		tabIcon4 = ((ImageView) view.findViewById(R.id.bottom_tab_nav_settings_iv));

		tabLabel1 = ((TextView) view.findViewById(R.id.bottom_tab_nav_findhotspot_tv));
		tabLabel2 = ((TextView) view.findViewById(R.id.bottom_tab_nav_myfavorites_tv));
		tabLabel3 = ((TextView) view.findViewById(R.id.bottom_tab_nav_history_tv));
		tabLabel4 = ((TextView) view.findViewById(R.id.bottom_tab_nav_settings_tv));

		badgeText = (TextView) view.findViewById(R.id.badge_text_id);
		badgeLayout = (RelativeLayout) view.findViewById(R.id.badge_body_id);

		// Same logic as refreshBadge, so the badge is correct when the view first appears; the
		// four tab buttons are then wired to this fragment's onClick.
		Integer unreadMsgCount = MessageCenterActivity.getTotalUnreadCount();
		if (unreadMsgCount > 0) {
			badgeLayout.setVisibility(View.VISIBLE);
			badgeText.setText(unreadMsgCount + "");
		} else {
			badgeLayout.setVisibility(View.GONE);
		}

		((LinearLayout) view.findViewById(R.id.bottom_tab_nav_findhotspot_btn)).setOnClickListener(this);
		((LinearLayout) view.findViewById(R.id.bottom_tab_nav_myfavorites_btn)).setOnClickListener(this);
		((LinearLayout) view.findViewById(R.id.bottom_tab_nav_history_btn)).setOnClickListener(this);
		((LinearLayout) view.findViewById(R.id.bottom_tab_nav_settings_btn)).setOnClickListener(this);

		return view;
	}

	@Override
	public void onDestroy() {
		// Clears every view and listener reference; selectTab or refreshBadge must not run after
		// this.
		super.onDestroy();

		// 释放ImageView资源
		tabIcon1 = null;
		tabIcon2 = null;
		tabIcon3 = null;
		tabIcon4 = null;

		// 释放TextView资源
		tabLabel1 = null;
		tabLabel2 = null;
		tabLabel3 = null;
		tabLabel4 = null;

		// 释放RelativeLayout资源
		badgeLayout = null;

		// 释放TextView资源
		badgeText = null;

		// 释放listener资源
		tabListener = null;
	}

	@Override
	public void onDetach() {
		// Clears the same fields as onDestroy, so the fields end up null whichever of the two
		// runs.
		super.onDetach();

		// 释放ImageView资源
		tabIcon1 = null;
		tabIcon2 = null;
		tabIcon3 = null;
		tabIcon4 = null;

		// 释放TextView资源
		tabLabel1 = null;
		tabLabel2 = null;
		tabLabel3 = null;
		tabLabel4 = null;

		// 释放RelativeLayout资源
		badgeLayout = null;

		// 释放TextView资源
		badgeText = null;

		// 释放listener资源
		tabListener = null;
	}

}
