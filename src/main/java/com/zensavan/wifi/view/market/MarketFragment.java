/*
 * Shows a paged list of goods in three views chosen by tabIndex: all goods by category and
 * location, the user's own goods, and the user's collection. The load methods send requests with
 * this fragment as callback. onSuccess then replaces or appends fragment.goods depending on
 * loadingMore, sets noMoreData and notifies the single GoodsAdapter. The helper listeners in this
 * package read and write the package-private fields directly, so pageStart, the per-tab page
 * counters, loadingMore and noMoreData are shared among them. Screens started for a result report
 * back through onActivityResult, which reloads the matching list.
 */
package com.zensavan.wifi.view.market;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.core.util.AppInitializer;
import com.zensavan.wifi.model.WifiRecord;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.bean.market.GoodsListResponse;
import com.zensavan.wifi.net.api.bean.market.GoodsQuery;
import com.zensavan.wifi.net.api.bean.market.MyCollectionQuery;
import com.zensavan.wifi.net.api.bean.market.MyCollectionResponse;
import com.zensavan.wifi.net.api.bean.market.MyGoodsQuery;
import com.zensavan.wifi.net.api.bean.market.MyGoodsResponse;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.api.request.market.GoodsListRequest;
import com.zensavan.wifi.net.api.request.market.MyCollectionRequest;
import com.zensavan.wifi.net.api.request.market.MyGoodsRequest;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.activity.BaseFragment;
import com.zensavan.wifi.view.common.dialog.LoadingDialog;
import com.zensavan.wifi.view.common.view.ActionBarHelper;
import com.zensavan.wifi.view.common.view.AutoListView;
import com.zensavan.wifi.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public final class MarketFragment extends BaseFragment implements RequestCallback {
	
	/**
	 * Set when one of the login-gated loaders shows a dialog; the success and failure callbacks
	 * dismiss it, and loadGoods shows none.
	 */
	private LoadingDialog loadingDialog;
		
	//当前页面的商品集合
	List<WifiRecord> goods = null;
		
	//每页查询的开始新
	int pageStart = 0;
	/**
	 * Next page index per tab for LoadMoreListener. It is 1 because a fresh request loads page 0,
	 * and resetPaging restores all three counters to 1.
	 */
	int pageForAll = 1;
	int pageForMyGoods = 1;
	int pageForCollection = 1;
	
	//分类ID，默认为1
	int categoryId = 1;
		
	//tab索引标记
	int tabIndex = 0;
	
	//是否属于上拉加载更多的情况
	boolean loadingMore = false;
	
	//是否已经全部加载完毕
	boolean noMoreData = false;
				
	//当前页面状态(1，所有商品；2，我的商品；3，我的收藏)
	int pageStatus = 1;
	
	
	private ArrayList distanceLabels = new ArrayList();{
		distanceLabels.add("500米");
		distanceLabels.add("2000米");
	}
	
	//分类菜单条目
	List<String> categoryNames;
		
	//商品适配器
	private GoodsAdapter goodsAdapter;
	
	//过滤方式
	private ArrayList filterLabels = new ArrayList();{
		filterLabels.add("所有");
		filterLabels.add("我的收藏");
	}
	
	//购买类型说明
	SparseArray<String> statusLabels = new SparseArray<String>(6);{
		// Keyed by WifiRecord.rssi in GoodsAdapter, which shows status 10 as a price instead of
		// this text.
		statusLabels.put(10, "出售");
		statusLabels.put(20, "白送，交个朋友");
		statusLabels.put(30, "请吃饭，看电影");
		statusLabels.put(40, "物品交换");
		statusLabels.put(50, "出租");
		statusLabels.put(60, "其它，见商品描述");
	}
	
	/**
	 * Keyed by WifiRecord.encryption in GoodsAdapter.
	 */
	SparseArray<String> ownerLabels = new SparseArray<String>();{
		ownerLabels.put(1, "个人");
		ownerLabels.put(2, "商家");
		ownerLabels.put(3, "其它");
	}
	
	//菜单条目
	ArrayList<String> menuItems = new ArrayList<String>();
	{
		// Order matters: TabItemClickListener treats positions 0, 1 and 2 as tabIndex values and
		// sets pageStatus to the position plus one.
		menuItems.add("所有商品");
		menuItems.add("我的商品");
		menuItems.add("我的收藏");
	}
	
	//弹出菜单
	PopupWindow popupWindow;
	
	//组件
	LinearLayout sortLayout;
	/**
	 * Set in onCreateView; its adapter and its refresh, load-more and item-click listeners are
	 * attached only when the first successful response arrives.
	 */
	AutoListView listView;
	TextView categoryText;
	LinearLayout categoryLayout;
	/**
	 * Shown only on the all-goods tab, together with categoryLayout; TabItemClickListener hides
	 * both on the other tabs.
	 */
	View tabIndicator;

	
	/**
	 * 返回一个MarketFragment实例
	 * 使用静态方法
	 */
	public static MarketFragment newInstance(){
		MarketFragment fragment = new MarketFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", 1);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * 加载我的商品
	 */
	void loadMyGoods(Integer pageStart, Integer pageSize) {
		//如果已经登录，就加载我的商品
		AppContext ctx = AppContext.getInstance();
		// When no user is logged in, a toast is shown and LoginActivity is started through the
		// host activity with request code 1883, and no list request is sent.
		if (!ctx.isLoggedIn()){
			//弹出提示信息
			ToastHelper.show(R.string.select_pic_first);
			
			//立即登陆跳转
			Intent intent = new Intent(this.getActivity(), LoginActivity.class);
			this.getActivity().startActivityForResult(intent, 1883);
		} else {
			MyGoodsQuery query = new MyGoodsQuery();
			query.userId = ctx.userId;
			query.pageStart = pageStart;
			query.pageSize = pageSize;
			
			//显示等待对话框
			loadingDialog = LoadingDialog.show(this.getActivity());
			
			// The response comes back through this fragment's onSuccess or onFailure.
			RequestSender.send(new MyGoodsRequest(query), this);
		}
	}
	
	/**
	 * 加载所有的商品
	 */
	final void loadGoods(Integer categoryId, Integer pageStart, Integer pageSize){
		// Adds the coordinates held by AppInitializer, so results depend on the device location;
		// unlike the other two loaders it needs no login and shows no loading dialog.
		GoodsQuery query = new GoodsQuery();
    	query.categoryId = categoryId;
    	query.longitude = AppInitializer.longitude;
    	query.latitude = AppInitializer.latitude;
    	query.pageStart = pageStart;
    	query.pageSize = pageSize;
    				
		//获取商品数据
		RequestSender.send(new GoodsListRequest(query), this);
	}
	
	/**
	 * 加载我的收藏
	 */
	void loadMyCollection(Integer pageStart, Integer pageSize){
		AppContext ctx = AppContext.getInstance();
		// Same login gate as loadMyGoods.
		if (!ctx.isLoggedIn()){
			//弹出提示信息
			ToastHelper.show(R.string.select_pic_first);
			
			//立即登陆跳转
			Intent intent = new Intent(this.getActivity(), LoginActivity.class);
			this.getActivity().startActivityForResult(intent, 1883);
		}else{
			MyCollectionQuery query = new MyCollectionQuery();
			query.userId = ctx.userId;
			query.pageStart = pageStart;
			query.pageSize = pageSize;
			
			//显示等待对话框
			loadingDialog = LoadingDialog.show(this.getActivity());
			
			RequestSender.send(new MyCollectionRequest(query), this);
		}
	}
	
	/**
	 * 重置分页
	 */
	final void resetPaging(){
		//重置分页
    	this.pageForAll = 1;
    	// Only the counters are reset: each caller sets pageStart and loadingMore itself, and
    	// noMoreData waits for the next response to set it.
    	this.pageForMyGoods = 1;
    	this.pageForCollection = 1;
	}

	@Override
	public final void onRequestStart() {
		
	}

	@Override
	public final void onSuccess(Request originRequest, Response response) {
		// The dialog is dismissed before the isActive check so it closes even when the fragment is
		// no longer active and the response is dropped.
		if (this.loadingDialog != null) this.loadingDialog.dismiss();
		if (!this.isActive){ 
			return;
		}
		
		//获取所有商品
		if (originRequest instanceof GoodsListRequest){
			GoodsListResponse goodsResponse = (GoodsListResponse) response;
			List<WifiRecord> wifiRecords = goodsResponse.goodsList;
			
			//如果不是上拉分页加载更多，则重新给goods赋值
			if (!this.loadingMore){
				// A fresh load replaces the list reference and a pull-up load appends to it. The
				// adapter reads this field each time, so the new reference takes effect on the
				// next notifyDataSetChanged.
				this.goods = wifiRecords;
			}else{//如果是上拉加载更多，追加给现有的goods
				this.goods.addAll(wifiRecords);
			}
			
			if (wifiRecords.size() < AutoListView.PAGE_SIZE){
				// A page shorter than PAGE_SIZE is treated as the last one, so LoadMoreListener
				// stops requesting until a later response clears the flag.
				this.noMoreData = true;
			}else{
				this.noMoreData = false;
			}
			
			//通知等待框消失
			this.listView.onRefreshComplete();
			this.listView.onLoadComplete();
			
			//设置已加载的项目个数，以便控制加载更多的按钮的显示
			if (wifiRecords != null){
				// setResultSize gets the size of this page only, not the total held in goods.
				this.listView.setResultSize(wifiRecords.size());
			}
			
			//没有商品适配器，就新建适配器
			if (this.goodsAdapter == null){
				// The first response creates the adapter and attaches the listeners; every later
				// response, from any of the three requests, reuses that adapter.
				this.goodsAdapter = new GoodsAdapter(this);
				this.listView.setAdapter(this.goodsAdapter);
				this.listView.setOnRefreshListener(new RefreshListener(this));
				this.listView.setOnLoadListener(new LoadMoreListener(this));		
				this.listView.setOnItemClickListener(new GoodsItemClickListener(this));
			}else{
				this.goodsAdapter.notifyDataSetChanged();
			}
		} else if (originRequest instanceof MyGoodsRequest){
			//获取我的商品
			MyGoodsResponse myGoodsResponse = (MyGoodsResponse) response;
			List<WifiRecord> wifiRecords = myGoodsResponse.goodsList;
			
			//如果不是上拉分页加载更多，则重新给goods赋值
			if (!this.loadingMore){
				// Same handling as the all-goods branch, using the user's own goods list.
				this.goods = wifiRecords;
			}else{//如果是上拉加载更多，追加给现有的goods
				this.goods.addAll(wifiRecords);
			}
			
			if (wifiRecords.size() < AutoListView.PAGE_SIZE){
				this.noMoreData = true;
			}else{
				this.noMoreData = false;
			}
			
			//通知等待框消失
			this.listView.onRefreshComplete();
			this.listView.onLoadComplete();
			
			//设置已加载的项目个数，以便控制加载更多的按钮的显示
			if (wifiRecords != null){
				this.listView.setResultSize(wifiRecords.size());
			}
			
			// Reuses the adapter that an earlier response created, or creates it when none has.
			if (this.goodsAdapter == null){
				this.goodsAdapter = new GoodsAdapter(this);
				this.listView.setAdapter(this.goodsAdapter);
				this.listView.setOnRefreshListener(new RefreshListener(this));
				this.listView.setOnLoadListener(new LoadMoreListener(this));
				this.listView.setOnItemClickListener(new GoodsItemClickListener(this));
			}else{
				this.goodsAdapter.notifyDataSetChanged();
			}
			
		} else if (originRequest instanceof MyCollectionRequest){ //获取我的收藏
			MyCollectionResponse collectionResponse = (MyCollectionResponse) response;
			List<WifiRecord> wifiRecords = collectionResponse.goodsList;
			
			//如果不是上拉分页加载更多，则重新给goods赋值
			if (!this.loadingMore){
				// Same handling again for the collection list.
				this.goods = wifiRecords;
			}else{//如果是上拉加载更多，追加给现有的goods
				this.goods.addAll(wifiRecords);
			}
			
			if (wifiRecords.size() < AutoListView.PAGE_SIZE){
				this.noMoreData = true;
			}else{
				this.noMoreData = false;
			}
			
			//通知等待框消失
			this.listView.onRefreshComplete();
			this.listView.onLoadComplete();
			
			//设置已加载的项目个数，以便控制加载更多的按钮的显示
			if (wifiRecords != null){
				this.listView.setResultSize(wifiRecords.size());
			}
			
			if (this.goodsAdapter == null){
				this.goodsAdapter = new GoodsAdapter(this);
				this.listView.setAdapter(this.goodsAdapter);
				this.listView.setOnRefreshListener(new RefreshListener(this));
				this.listView.setOnLoadListener(new LoadMoreListener(this));
				this.listView.setOnItemClickListener(new GoodsItemClickListener(this));
			}else{
				this.goodsAdapter.notifyDataSetChanged();
			}
		}
	}
	
	

	@Override
	public final void onFailure(Request originRequest, Response response) {
		if (this.loadingDialog != null) this.loadingDialog.dismiss();
		// Shows the response's message; goods and the paging fields are left as they were.
		ToastHelper.show(response.message);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		//先重置分页信息
		this.resetPaging();
		
		// resetPaging has already run for every result, including request codes with no case here,
		// such as the login request 1883.
		switch (requestCode) {
		// Request 1881 is the publish screen started by PublishClickListener; result 881 reloads
		// the first page of all goods.
		case 1881:
			//如果返回码是添加商品
			if (resultCode == 881){
				this.pageStart = 0;
				this.loadingMore = false;
				this.loadGoods(this.categoryId, this.pageStart, AutoListView.PAGE_SIZE);
				//定位到当前的新增项
				this.listView.setSelection(0);
			}
			break;
		// Request 1882 is the detail screen started by GoodsItemClickListener. Results 882, 883
		// and 884 reload the first page of all goods, my goods or my collection, and any other
		// result reloads nothing.
		case 1882:
			//拿到返回码，刷新商品列表
			switch (resultCode) {
			case 882:
				this.pageStart = 0;
				this.loadingMore = false;
				this.loadGoods(this.categoryId, this.pageStart, AutoListView.PAGE_SIZE);
				this.listView.setSelection(0);
				break;
			case 883:
				this.pageStart = 0;
				this.loadingMore = false;
				this.loadMyGoods(this.pageStart, AutoListView.PAGE_SIZE);
				this.listView.setSelection(0);
				break;
			case 884:
				this.pageStart = 0;
				this.loadingMore = false;
				this.loadMyCollection(this.pageStart, AutoListView.PAGE_SIZE);
				this.listView.setSelection(0);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //设置有选项菜单
        this.setHasOptionsMenu(true);
        // The host activity must be a BaseActionBarActivity, or the cast here fails; the custom
        // action bar view carries the publish button.
        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.actionbar_market, null);
        ActionBarHelper.setCustomView(((BaseActionBarActivity) this.getActivity()).getSupportActionBar(), view);
        TextView btn = (TextView) view.findViewById(R.id.publishButton);
        btn.setOnClickListener(new PublishClickListener(this));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_wifi,
				container, false);
		//设置默认的WIFI
		TextView ssidText = (TextView) rootView.findViewById(R.id.textNetworkName);
		ssidText.setText(AppInitializer.getCurrentSsid());
		//获取指示器
		tabIndicator = rootView.findViewById(R.id.tabIndicator);
		//获取分类按钮
		categoryLayout = (LinearLayout) rootView.findViewById(R.id.category);
		//设置默认显示
		this.tabIndicator.setVisibility(View.VISIBLE);
		// The fragment starts on the all-goods tab, so the tab indicator and category button are
		// visible.
		this.categoryLayout.setVisibility(View.VISIBLE);
		this.categoryText = (TextView) rootView.findViewById(R.id.categoryText);
		this.categoryLayout.setOnClickListener(new CategoryClickListener(this));		
		this.sortLayout = (LinearLayout) rootView.findViewById(R.id.sort);
		this.sortLayout.setOnClickListener(new SortClickListener(this));
					
		// The list stays without an adapter until the first page arrives in onSuccess; that page
		// is requested below with the default categoryId 1 and page 0.
		this.listView = (AutoListView)rootView.findViewById(R.id.listView);
		this.listView.showRefreshing();
				
		this.listView.onRefreshComplete();
		this.listView.onLoadComplete();
		//获取所有商品
        this.loadGoods(this.categoryId, 0, AutoListView.PAGE_SIZE);
		return rootView;
	}
}
