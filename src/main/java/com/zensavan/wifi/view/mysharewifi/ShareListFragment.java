/*
 * Fragment showing a pull-to-refresh, load-more list of access records for one wifi id. Each load
 * sends a what-10 message to ListHandler. The page number in that message is derived from how many
 * items are already loaded. The reply returns through onDataLoaded, which appends results and
 * tells the list which indicator to close.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavan.wifi.R;
import com.zensavan.wifi.model.AdvtRecord;
import com.zensavan.wifi.view.common.view.AutoListView;
import com.zensavan.wifi.view.common.view.OnLoadMoreListener;
import com.zensavan.wifi.view.common.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public final class ShareListFragment extends Fragment implements
		OnLoadMoreListener, OnRefreshListener {
	List items;
	AutoListView listView;
	ShareListAdapter adapter;
	private ListHandler handler;
	/**
	 * True between onCreate and onDestroy.
	 */
	boolean attached = false;
	/**
	 * Also the end test: a reply with fewer items than this means there are no more pages.
	 */
	final int pageSize = 10;
	boolean endReached = false;
	/**
	 * 0 means a refresh is in progress and 1 means load-more. onDataLoaded uses it to choose which
	 * completion call to make.
	 */
	private int loadMode = 1;
	private int wifiId;

	public ShareListFragment() {
	}

	public ShareListFragment(int wifiId) {
		this.wifiId = wifiId;
		// Kept in the arguments too, so a fragment that the system recreates reads it again in onCreate.
		Bundle args = new Bundle();
		args.putInt("wifiId", wifiId);
		setArguments(args);
	}

	@Override
	public final void onLoadMore() {
		this.loadMode = 1;
		Message msg = Message.obtain();
		// The page is derived by integer division, so 25 loaded items give page 2 and 0 items give
		// page 0.
		msg.arg1 = (this.items.size() / this.pageSize);
		msg.arg2 = this.pageSize;
		msg.obj = this.wifiId;
		msg.what = 10;
		this.handler.sendMessage(msg);
	}

	/**
	 * A reply of 7 items, which is below the page size of 10, sets endReached. A null reply
	 * appends nothing and reports 0 loaded.
	 */
	public final void onDataLoaded(List items) {
		if (this.loadMode == 0)
			this.listView.onRefreshComplete();
		else if (this.loadMode == 1) {
			this.listView.onLoadMoreComplete();
		}
		if (items != null) {
			if (items.size() < this.pageSize) {
				this.endReached = true;
			}
			this.items.addAll(items);
			this.listView.onLoadComplete(items.size());
		} else {
			this.listView.onLoadComplete(0);
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onRefresh() {
		// The list is cleared first, so the request below always asks for page 0.
		this.items.clear();
		this.adapter.notifyDataSetChanged();
		this.endReached = false;
		this.loadMode = 0;
		Message msg = Message.obtain();
		msg.arg1 = (this.items.size() / this.pageSize);
		msg.arg2 = this.pageSize;
		msg.obj = this.wifiId;
		msg.what = 10;
		this.handler.sendMessage(msg);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.wifiId = getArguments().getInt("wifiId");
		this.handler = new ListHandler(this);
		this.attached = true;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.act_list_fragment, container,
				false);
		this.listView = ((AutoListView) rootView.findViewById(R.id.lv_main));
		// Items are recreated with every view. The first page is requested right away while
		// loadMode still holds its value, which starts at 1, so the first reply closes the
		// load-more indicator.
		this.items = new ArrayList<AdvtRecord>();
		this.endReached = false;
		this.adapter = new ShareListAdapter(this, getActivity());
		this.listView.setAdapter(this.adapter);
		this.listView.setOnRefreshListener(this);
		this.listView.setOnLoadMoreListener(this);
		Message msg = Message.obtain();
		msg.arg1 = (this.items.size() / this.pageSize);
		msg.arg2 = this.pageSize;
		msg.obj = this.wifiId;
		msg.what = 10;
		this.handler.sendMessage(msg);
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		this.attached = false;
	}
}
