/*
 * The top part of the home screen: onCreateView inflates the layout, caches an ad image and four
 * text views, and attaches click listeners that get this fragment. bindInfo fills those views from
 * a HomeInfo, and requestDetail records a target id and sends a detail request to HomeActivity's
 * static handler with codes 109/-109. Both onDestroy and onDetach null the cached views, so
 * bindInfo works only between onCreateView and those callbacks.
 */
package com.zensavan.wifi.view.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.util.ui.ImageLoadHelper;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.network.api.request.detail.DetailRequest;
import com.zensavan.wifi.network.api.task.detail.DetailRequestTask;
import com.zensavan.wifi.model.HomeInfo;
import com.zensavan.wifi.view.common.activity.BaseFragment;

/**
 * 首页Fragment
 */
public final class HomeFragment extends BaseFragment {
	private ImageView adImage;//广告图片
	private TextView noticeText;//公告文本
	private TextView wifiCountText;
	private TextView rankText;
	private TextView actionText;

	/**
	 * Package-visible and set by requestDetail; cleared again in onDestroy and onDetach.
	 */
	Long targetId;

	/**
	 * 绑定首页信息
	 * @param info 首页信息
	 */
	public final void bindInfo(HomeInfo info) {
		// The image URL is read from the first device's osVersion field, and only that first entry
		// is used.
		if(info.devices != null && !info.devices.isEmpty()) {
			String url = info.devices.get(0).osVersion;
			// A null or empty string leaves the current image unchanged.
			if(url != null && url.length() > 0) {
				ImageLoadHelper.load(adImage, url, 65536);
			}
		}

		// The notice view is hidden when no notice is present.
		if(info.notice != null) {
			noticeText.setVisibility(View.VISIBLE);
			noticeText.setText(info.notice);
		} else {
			noticeText.setVisibility(View.GONE);
		}
		// A null status leaves the count and rank views exactly as they were.
		if(info.status != null) {
			// Status 4 hides both views; any other value shows them, for example a wifiCount of 12
			// is formatted into the home_wifi_count string. getActivity() must be non-null here.
			if(info.status != 4) {
				wifiCountText.setVisibility(View.VISIBLE);
				rankText.setVisibility(View.VISIBLE);
				final String wifiCount = String.format(getActivity().getString(R.string.home_wifi_count), info.wifiCount);
				final String rank = String.format(getActivity().getString(R.string.home_rank), info.rank);
				wifiCountText.setText(wifiCount);
				rankText.setText(rank);
			} else {
				wifiCountText.setVisibility(View.GONE);
				rankText.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 请求显示首页详细信息
	 * @param targetId 行为id
	 */
	public final void requestDetail(Long targetId) {
		// The id is stored before the request is sent, so it is already set when the reply
		// arrives.
		this.targetId = targetId;
		final DetailRequest request = new DetailRequest();
		request.id = targetId;
        RequestSender.send(new DetailRequestTask(request), HomeActivity.messageHandler,
	            109, -109
		);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.home_content_main, container, false);
		this.adImage = (ImageView)view.findViewById(R.id.home_ad_image);
		this.noticeText = (TextView)view.findViewById(R.id.home_notice);
		this.wifiCountText = (TextView)view.findViewById(R.id.home_wifi_count);
		this.rankText = (TextView)view.findViewById(R.id.home_rank);
		this.actionText = (TextView)view.findViewById(R.id.home_action);

		// Both listeners receive this fragment and so can read its package-visible fields such as
		// targetId.
		this.adImage.setOnClickListener(new AdClickListener(this));
		this.actionText.setOnClickListener(new ActionClickListener(this));

		return view;
	}

	@Override
	public final void onDestroy() {
		// After this, bindInfo would dereference null views.
		super.onDestroy();
		this.adImage = null;
		this.noticeText = null;
		this.wifiCountText = null;
		this.rankText = null;
		this.actionText = null;
		targetId = null;
	}

	@Override
	public final void onDetach() {
		// Repeats the clearing in onDestroy, because the fragment may be detached without being
		// destroyed.
		super.onDetach();
		this.adImage = null;
		this.noticeText = null;
		this.wifiCountText = null;
		this.rankText = null;
		this.actionText = null;
		targetId = null;
	}
}
