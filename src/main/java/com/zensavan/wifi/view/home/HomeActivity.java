/*
 * Hosts the main screen: onCreate creates the shared static message handler, starts and binds
 * WifiService, starts T9Service, tries an automatic login, builds a right-side sliding menu
 * holding HomeFragment, selects the first bottom tab and registers receivers for network changes
 * and download completion. Requests are sent through RequestSender with the static messageHandler
 * and a pair of codes, for example 102/-102 for login and 110/-110 for the token. The
 * checkingLogin flag is set by checkLogin and cleared by refreshAccount or resetLogin. onDestroy
 * undoes every registration and clears the statics. A first back press only shows a toast, and
 * onPause resets that count.
 */
package com.zensavan.wifi.view.home;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zensavan.chat.contacts.T9Service;
import com.zensavan.wifi.R;
import com.zensavan.wifi.broadcast.AppUpgradeBroadcastReceiver;
import com.zensavan.wifi.core.util.AppInitializer;
import com.zensavan.wifi.util.common.EventReporter;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.utils.tools.ConnectionStatsTask;
import com.zensavan.wifi.util.system.ServiceManager;
import com.zensavan.wifi.net.config.Bootstrap;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.network.api.request.account.AccountRequest;
import com.zensavan.wifi.network.api.request.user.LoginRequest;
import com.zensavan.wifi.network.api.request.user.TokenRequest;
import com.zensavan.wifi.network.api.task.account.AccountRequestTask;
import com.zensavan.wifi.network.api.task.user.LoginRequestTask;
import com.zensavan.wifi.network.api.task.user.TokenRequestTask;
import com.zensavan.wifi.model.HomeInfo;
import com.zensavan.wifi.model.Option;
import com.zensavan.wifi.model.Timeslot;
import com.zensavan.wifi.service.WifiBinder;
import com.zensavan.wifi.service.WifiService;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.dialog.DialogHelper;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.activity.BaseFragment;
import com.zensavan.wifi.view.market.MarketFragment;
import com.zensavan.wifi.view.messagecenter.LoadMessagesTask;
import com.zensavan.wifi.view.messagecenter.MessageCenterActivity;
import com.zensavan.wifi.view.my.MyFragment;

/**
 * 首页Activity，包含顶部Fragment、主Fragment和底部Fragment
 */
public class HomeActivity extends BaseActionBarActivity implements HomeCallbacks {
    /**
     * These statics are shared with other classes; messageHandler and currentUser are reset to
     * null in onDestroy.
     */
    public static WifiBinder wifiBinder = null;
    public static HomeActivityHandler messageHandler = null;
    public static Timeslot currentUser = null;

    /**
     * Bound in onCreate and unbound in onDestroy, which then sets it to null.
     */
    private ServiceConnection serviceConnection = new WifiServiceConnection(this);
    private ConnectionChangeReceiver connectionReceiver = null;
    private AppUpgradeBroadcastReceiver upgradeReceiver = null;

    private ContentFragment contentFragment = null;//主Fragment
    private MenuFragment menuFragment = null;//侧边栏Fragment

    /**
     * Guards checkLogin against starting a second check while one is running.
     */
    public boolean checkingLogin = false;//是否在检测登陆
    public SlidingMenu slidingMenu = null;//侧边栏

    public HomeFragment homeFragment = null;//首页顶部Fragment
    public BottomFragment bottomFragment = null;//底部Fragment

    /**
     * Counts back presses since the last onPause; a value of 1 shows the exit toast, and any
     * higher value closes the app.
     */
    private Integer backPressCount = 0;//在首页中时，物理返回键按下次数

    /**
     * 连接服务并初始化资源
     */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must be created before the login request below, which passes it to RequestSender as the
        // target for replies.
        messageHandler = new HomeActivityHandler(this);

        new LoadMessagesTask(this).execute();

        //启动并连接后台服务
        final Intent service = new Intent(com.zensavan.wifi.util.common.AppContext.getContext(), WifiService.class);
        startService(service);
        bindService(service, serviceConnection, BIND_AUTO_CREATE);

        //启动T9服务
        Intent t9Service = new Intent(com.zensavan.wifi.util.common.AppContext.getContext(), T9Service.class);
        startService(t9Service);

        //帐号自动登陆
        if(AppContext.getInstance().password != null) {
            // Auto-login runs only when a password is saved and either the mobile network is
            // connected or ConnectionStatsTask reports being online.
            ConnectionStatsTask ct = new ConnectionStatsTask(this);
            if(isMobileConnected(this) || ct.isOnline()) {
                LoginRequest request = new LoginRequest();
                request.account = AppContext.getInstance().userName;
                request.password = AppContext.getInstance().password;
                RequestSender.send(new LoginRequestTask(request), messageHandler,
                        102,
                        -102
                );
            }
        }

        // The layout has to be in place before the fragment transactions and the findFragmentById
        // lookup further down.
        setContentView(R.layout.home_activity);

        //********************** 侧边栏，自定义背景与宽度 ********************//

        slidingMenu = new SlidingMenu(this);//侧边栏
        // The menu opens from the right and can be dragged from anywhere on the content; the
        // shadow drawable and a 0.35 fade are applied while it slides.
        slidingMenu.setMenu(R.layout.home_content_menu);
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.showContent();
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.useDefaultMenuWidth();
        slidingMenu.setShadowDrawable(R.drawable.home_menu_shadow);//左侧栏目Fragment阴影
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setFadeDegree(0.35f);

        // *********** 首页 **************//

        //加入侧边栏Fragment
        homeFragment = new HomeFragment();
        // HomeFragment fills the menu container, and the bottom fragment is taken from the
        // inflated layout; selectTab(1) below needs main_bottom to exist there, or the lookup
        // returns null and the call throws.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_menu_content, homeFragment).commit();
        //初始化底部Fragment
        bottomFragment = (BottomFragment)getSupportFragmentManager().findFragmentById(R.id.main_bottom);
        //底部Fragment的第一个元素，设置为选中状态
        bottomFragment.selectTab(1);

        //******************** 监听网络状态******************//

        final IntentFilter intentFilter = new IntentFilter();
        // Wi-Fi state, network state, scan results and general connectivity changes all go to the
        // same receiver.
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver(this);
        registerReceiver(connectionReceiver, intentFilter);

        //******************** 监听应用升级的消息状态******************//

        final IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        upgradeReceiver = new AppUpgradeBroadcastReceiver();
        // Both receivers registered here are unregistered in onDestroy, so each must be registered
        // exactly once per onCreate.
        registerReceiver(upgradeReceiver, downloadFilter);

        //上报选项数据
        Option option = AppContext.getInstance().profile.details;
        // The profile's option details are reported only when they are present.
        if(option != null) {
            EventReporter.report(this, 1,
                    option.label, option.value, option.unit, option.sortOrder);
        }
    }

    /**
     * 检测移动网络是否已连接
     * @return 移动网络已连接
     */
    public static boolean isMobileConnected(Context context) {
        // Returns true only if the mobile network's state is CONNECTED; a null context, missing
        // service or missing mobile NetworkInfo all give false.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (ni != null) {
                    NetworkInfo.State state = ni.getState();
                    return state != null && state == NetworkInfo.State.CONNECTED;
                }
            }
        }

        return false;
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the bind and the two registrations made in onCreate before dropping the
        // references.
        unbindService(serviceConnection);
        unregisterReceiver(connectionReceiver);
        unregisterReceiver(upgradeReceiver);

        serviceConnection = null;
        connectionReceiver = null;
        upgradeReceiver = null;

        contentFragment = null;
        menuFragment = null;

        slidingMenu.removeAllViewsInLayout();
        slidingMenu.destroyDrawingCache();
        slidingMenu = null;

        homeFragment = null;
        bottomFragment = null;

        // After the shared services are shut down, the static handler and user are cleared, so
        // requests sent later get a null handler.
        ServiceManager.shutdown();
        messageHandler = null;
        currentUser = null;

        // Empties the static message lists in MessageCenterActivity so they start empty next time.
        MessageCenterActivity.wifiMessages.clear();
        MessageCenterActivity.userMessages.clear();
        MessageCenterActivity.systemMessages.clear();
    }

    /**
     * 未在检测时开始检测，无法检测则弹出提示
     */
    public final void checkLogin() {
        // Does nothing while a check is running; when the task is unavailable a dialog is shown
        // and the flag stays false, so a later call can try again.
        if(!checkingLogin) {
            ConnectionStatsTask task = new ConnectionStatsTask(this);
            if(!task.isAvailable()) {
                DialogHelper.show(this);
            } else {
                checkingLogin = true;
                task.start();
            }
        }
    }

    /**
     * 切换tab
     * @param type 1.首页 2.应用 3.市场 4.我
     */
    @Override
    public final void switchTab(final int type) {
        // Builds a new fragment on every call, for example switchTab(3) gives a MarketFragment
        // tagged "market"; any type other than 1 to 4 leaves fragment null, so nothing happens.
        final BaseFragment fragment;
        String tag = null;
        switch(type) {
            case 1: {
                fragment = new DashboardFragment();
                tag = "home";
                break;
            }
            case 2: {
                fragment = new com.zensavan.wifi.view.home2.HomeFragment();
                tag = "app";
                break;
            }
            case 3: {
                fragment = new MarketFragment();
                tag = "market";
                break;
            }

            case 4: {
                fragment = new MyFragment();
                tag = "me";
                break;
            }
            default: {
                fragment = null;
            }
        }
        if(fragment != null) {
            // While logged in, the stored token is sent with codes 110/-110 before the tab is
            // switched.
            if (AppContext.getInstance().isLoggedIn()) {
                TokenRequest request = new TokenRequest();
                request.token = AppContext.getInstance().token;
                RequestSender.send(new TokenRequestTask(request), messageHandler,
                        110, -110);
            }
            // replace swaps out whatever fragment home_content held, and the tag identifies the
            // tab.
            getSupportFragmentManager().beginTransaction().replace(R.id.home_content, fragment, tag).commit();
        }
    }

    /**
     * 记录内容Fragment与侧边栏Fragment
     */
	@Override
    public void onAttachFragment(final Fragment fragment) {
        super.onAttachFragment(fragment);
        // Both references are cleared on every attach, so only the latest ContentFragment or
        // MenuFragment is kept, and attaching any other fragment leaves both null.
        this.contentFragment = null;
        this.menuFragment = null;
        if(fragment instanceof ContentFragment) {
            this.contentFragment = (ContentFragment)fragment;
        } else if(fragment instanceof MenuFragment) {
            this.menuFragment = (MenuFragment)fragment;
        }
    }

    /**
     * 侧边栏绑定数据对象
     */
    public final void onInfoLoaded(final HomeInfo info) {
        // homeFragment's views must already exist, because bindInfo writes to them directly.
        this.homeFragment.bindInfo(info);
    }

    /**
     * 保存用户信息
     */
    public final void saveUserInfo(
        final String  userName,
        final Integer userLevel,
        final String  avatarUrl,
        final String  nickname,
        final Integer couponCount,
        final Integer ticketCount,
        final Integer points,
		final Integer balanceCount,
		final Integer giftCount
    ) {
        // The values go into MyFragment's static fields, so a MyFragment created later can read
        // them; userLevel is stored as MyFragment.gender.
        MyFragment.userName = userName;
        MyFragment.gender = userLevel;
        MyFragment.avatarUrl = avatarUrl;
        MyFragment.nickname = nickname;
        MyFragment.couponCount = couponCount;
        MyFragment.ticketCount = ticketCount;
        MyFragment.pointCount = points;
        MyFragment.balanceCount = balanceCount;
		MyFragment.giftCount = giftCount;

        // The menu, if one is attached, receives only the first seven values; the balance and gift
        // counts are not passed.
        if(this.menuFragment != null) {
            this.menuFragment.updateUser(userName, userLevel, avatarUrl, nickname, couponCount, ticketCount, points);
        }
    }

    /**
     * 刷新帐号,检测是否登录
     */
    public final void refreshAccount() {
        // The content reloads first, then a logged-in user's account is requested with codes
        // 90/-90.
        reloadContent();
        if(AppContext.getInstance().isLoggedIn()) {
            final AccountRequest request = new AccountRequest();
            request.token = AppContext.getInstance().token;
            RequestSender.send(new AccountRequestTask(request), messageHandler,
                90, -90
            );
        } else {
            // When not logged in, the check is over, so the flag is released here.
            checkingLogin = false;
        }

    }

    /**
     * 页面选择器
     */
    public final void notifyPage(int page) {
    	// Ignored when no ContentFragment is currently recorded.
    	if(contentFragment != null) {
    		this.contentFragment.onPageSelected(page);
    	}
    }

    public final void resetLogin() {
        // Ends a login check and reloads the content.
        checkingLogin = false;
        reloadContent();
    }

    public final boolean isChecking() {
        return checkingLogin;
    }

    public final void reloadContent() {
        // Has no effect until a ContentFragment has been attached.
        if(contentFragment != null) {
            contentFragment.reload();
        }
    }

    public final void refreshHome() {
        // Has no effect until a ContentFragment has been attached.
        if(contentFragment != null) {
            contentFragment.onRefresh();
        }
    }

    public final void refreshMenu() {
        // bottomFragment is set in onCreate and nulled in onDestroy, so this may only be called
        // between the two.
        bottomFragment.refreshBadge();

        if(menuFragment != null) {
            menuFragment.refresh();
        }
    }



    /**
     * 在首页中OnKeyDown判断物理返回键被按的次数
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean finished;
    	switch(keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // For example, two presses in a row give 1 (toast) and then 2 (exit); if the
                // activity is paused in between, the count starts again from 0.
                backPressCount++;
                if(backPressCount == 1) {
                    ToastHelper.show(R.string.home_exit);
                } else {
                    // On the second press the T9 service is stopped, shared state is released and
                    // the activity finishes; the key is consumed in both cases.
                    stopService(new Intent(this, T9Service.class));
                    AppInitializer.clear();
                    Bootstrap.release();
                    finish();
                }
                finished = true;
                break;
            }
            default: finished = super.onKeyDown(keyCode, event);
		}
		return finished;
    }
    /**
     * 如果执行了onPause事件，则清空次数
     */
    @Override
    public void onPause() {
    	super.onPause();
    	// Resets the count so that returning to the screen needs two fresh presses to exit.
    	backPressCount = 0;
    }
}
