/*
 * Screen that pages through the user's shared WiFi entries, one ViewPager page per entry. onCreate
 * hides the root view and asks for the detail at index 0 through shareHandler. addWifiDetail
 * appends each detail and its record; on its first call it builds every page with a PageState tag,
 * then binds the detail at currentIndex into its page. bindDetailView wires each control to
 * listener classes, which read and write this activity's shared fields (currentIndex, shareType,
 * currentPlan, and the start and end hour and minute). Switching between the main, name/password
 * and share-period views goes through setPageMode and the flip animation.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.client.api.bean.share.DetailRequest;
import com.zensavan.wifi.client.api.bean.share.StateRequest;
import com.zensavan.wifi.client.api.command.share.DetailCommand;
import com.zensavan.wifi.client.api.command.share.StateCommand;
import com.zensavan.wifi.model.AdvtRecord;
import com.zensavan.wifi.model.MyWifiDetail;
import com.zensavan.wifi.model.SharePlan;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.dialog.LoadingDialog;
import com.zensavan.wifi.view.common.view.FlipAnimation;

import java.util.ArrayList;
import java.util.List;

public class MyShareWiFiActivity extends BaseActionBarActivity {

	/**
	 * Index of the page on screen. It selects the matching entries in pageViews, details and
	 * sessions.
	 */
	public int currentIndex = 0;

	/**
	 * addWifiDetail appends to details and sessions together, so index i of each list refers to
	 * the same entry.
	 */
	public List<MyWifiDetail> details;

	public List<AdvtRecord> sessions;

	/**
	 * Plan being edited. bindDetailView sets it to plan 0 or to a new default plan, and
	 * ResetPlanClickListener sets it back to null.
	 */
	public SharePlan currentPlan;

	/**
	 * Copied from the bound detail. A value of 2 checks the custom-period radio, and 1 shows the
	 * whole-day text; ResetPlanClickListener sets 1.
	 */
	public int shareType = 1;

	public String currentName;

	/**
	 * True until the first addWifiDetail call, which builds the pages once; later calls only bind
	 * data.
	 */
	boolean firstLoad = true;

	private ViewPager viewPager;

	private View rootView;

	private PagerAdapterImpl pagerAdapter;

	/**
	 * One inflated page per entry, each tagged with a PageState that holds its main, extra,
	 * name/password and share-period views.
	 */
	public List<View> pageViews;

	// Pads values 0-9 with a leading zero
	static String twoDigits(int value) {
		// For example 7 gives "07" and 12 gives "12"; negative values such as -3 stay "-3",
		// without padding.
		return value >= 0 && value <= 9 ? "0" + value : "" + value;
	}

	/**
	 * Turns the view from 0 to 90 degrees about its centre over 500 ms. setFillAfter keeps the
	 * view at the end angle after the run. The listener is handed this activity.
	 */
	private void startFlipAnimation(final View view) {
		// Pivot at the center of the view
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;

		final FlipAnimation flipAnimation = new FlipAnimation(0, 90, centerX,
				centerY, true);
		flipAnimation.setDuration(500);
		flipAnimation.setFillAfter(true);
		flipAnimation.setInterpolator(new AccelerateInterpolator());
		flipAnimation.setAnimationListener(new PageAnimationListener(this));

		view.startAnimation(flipAnimation);

	}

	/**
	 * Static entry point so the separate listener classes can start the flip on a page.
	 */
	static void flipPage(MyShareWiFiActivity activity, View view) {
		activity.startFlipAnimation(view);
	}

	// Parses "HH:mm" into the start hour and minute
	static void setStartTime(MyShareWiFiActivity activity, String time) {
		// "09:30" gives startHour 9 and startMinute 30. Text without ':' throws
		// ArrayIndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
		String[] parts = time.split(":");
		activity.startHour = Integer.parseInt(parts[0]);
		activity.startMinute = Integer.parseInt(parts[1]);
	}

	/**
	 * startHour, startMinute, endHour and endMinute hold the custom period. They are filled from
	 * plan 0 in bindDetailView and by setStartTime and setEndTime, and zeroed by
	 * ResetPlanClickListener.
	 */
	int startHour;

	int startMinute;

	int endHour;

	int endMinute;

	/**
	 * Acts on the page at currentIndex, not on a page passed in. When disabled, it puts the page's
	 * extra view into fl_extra_op and disables the status radios and the edit, period and visit
	 * rows. When enabled, it removes that view and enables them again. Nothing happens if the page
	 * has no fl_extra_op.
	 */
	private void setPlanEnabled(boolean enabled) {
		View pageView = pageViews.get(currentIndex);
		if (pageView != null) {
			PageState state = (PageState) pageView.getTag();
			if (state != null) {
				FrameLayout extraOpLayout = (FrameLayout) state.mainView
						.findViewById(R.id.fl_extra_op);
				LinearLayout editLayout = (LinearLayout) state.mainView
						.findViewById(R.id.ll_name_ps);
				LinearLayout sharePeriodLayout = (LinearLayout) state.mainView
						.findViewById(R.id.ll_share_period);
				RadioButton statusOnRadio = (RadioButton) state.mainView
						.findViewById(R.id.rdb_status_on);
				RadioButton statusOffRadio = (RadioButton) state.mainView
						.findViewById(R.id.rdb_status_off);
				LinearLayout wifiVisitLayout = (LinearLayout) state.mainView
						.findViewById(R.id.ll_wifi_visit);
				if (extraOpLayout != null) {
					if (enabled) {
						extraOpLayout.removeView(state.extraView);
						statusOffRadio.setEnabled(true);
						statusOnRadio.setEnabled(true);
						editLayout.setEnabled(true);
						sharePeriodLayout.setEnabled(true);
						wifiVisitLayout.setEnabled(true);
					} else {
						// Removing first matters: addView throws IllegalStateException for a child
						// that already has a parent, so repeated disables would fail without it.
						extraOpLayout.removeView(state.extraView);
						extraOpLayout.addView(state.extraView);
						statusOffRadio.setEnabled(false);
						statusOnRadio.setEnabled(false);
						editLayout.setEnabled(false);
						sharePeriodLayout.setEnabled(false);
						wifiVisitLayout.setEnabled(false);
					}
				}
			}
		}
	}

	// Converts "HH:mm" into minutes of the day
	static Integer toMinutes(String time) {
		// "07:30" gives 7 * 60 + 30 = 450 minutes after midnight.
		String[] parts = time.split(":");
		int minutes = Integer.parseInt(parts[0]) * 60;
		return Integer.parseInt(parts[1]) + minutes;
	}

	TextView pageIndicator;

	/**
	 * Asks for the detail at this index for the current user. Replies go to shareHandler as what
	 * 10 on success and -10 on failure.
	 */
	final void loadDetail(int index) {
		DetailRequest request = new DetailRequest();
		request.userId = AppContext.getInstance().userId;
		request.index = index;
		RequestSender.send(new DetailCommand(request), this.shareHandler,
				10, -10);
	}

	/**
	 * Records the new state on the current page's PageState first, then sends the current entry's
	 * wifi id and ssid with the user id. Replies arrive as what 50 or -50. Nothing is sent when
	 * the page has no tag.
	 */
	static void changeShareState(MyShareWiFiActivity activity, int newState) {
		PageState state = (PageState) activity.pageViews.get(activity.currentIndex).getTag();
		if (state != null) {
			state.state = newState;
			StateRequest request = new StateRequest();
			request.state = newState;
			request.userId = AppContext.getInstance().userId;
			request.wifiId = activity.details.get(activity.currentIndex).wifiId;
			request.ssid = activity.details.get(activity.currentIndex).ssid;
			RequestSender.send(new StateCommand(request), activity.shareHandler,
					50, -50);
		}
	}

	// Parses "HH:mm" into the end hour and minute
	static void setEndTime(MyShareWiFiActivity activity, String time) {
		String[] parts = time.split(":");
		activity.endHour = Integer.parseInt(parts[0]);
		activity.endMinute = Integer.parseInt(parts[1]);
	}

	/**
	 * Created in onCreate before any request, because loadDetail and changeShareState send their
	 * replies to it.
	 */
	MyShareWiFiHandler shareHandler;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActionBarTitle(getResources().getString(
				R.string.my_shared_wifi_title));

		shareHandler = new MyShareWiFiHandler(this);
		// A loading dialog is created only when the handler does not already hold one.
		if (shareHandler.loadingDialog == null) {
			shareHandler.loadingDialog = LoadingDialog.create(this);
		}
		pageViews = new ArrayList<View>();
		pagerAdapter = new PagerAdapterImpl(this);
		details = new ArrayList<MyWifiDetail>();
		sessions = new ArrayList<AdvtRecord>();

		// The layout is inflated without a parent and hidden. It becomes visible only after
		// addWifiDetail has built the pages and set the adapter.
		rootView = LayoutInflater.from(this).inflate(R.layout.act_myshare_wifi,
				null);
		this.setContentView(rootView);
		rootView.setVisibility(View.GONE);
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_my_shared);
		pageIndicator = (TextView) rootView.findViewById(R.id.tv_page_index);

		loadDetail(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Syncs the on/off icons with the current page's PageState: 1 shows the on icon, 2 shows the
	 * off icon, and any other value leaves both as they are.
	 */
	public final void refreshStatusIcon() {
		View page = pageViews.get(currentIndex);
		PageState state = (PageState) page.getTag();
		if (state != null) {
			ImageView statusOnImg = (ImageView) state.mainView
					.findViewById(R.id.iv_status_on);
			ImageView statusOffImg = (ImageView) state.mainView
					.findViewById(R.id.iv_status_off);
			switch (state.state) {
			case 1:
				statusOnImg.setVisibility(View.VISIBLE);
				statusOffImg.setVisibility(View.GONE);
				break;
			case 2:
				statusOnImg.setVisibility(View.GONE);
				statusOffImg.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * On the first call, for example with totalPage 3, three pages are inflated. Each PageState
	 * starts with the state of this first detail, and then the adapter and the page-change
	 * listener are attached. Every call rewrites the indicator and binds the detail at
	 * currentIndex into the page at currentIndex.
	 */
	public final void addWifiDetail(int totalPage, MyWifiDetail detail,
			AdvtRecord session) {
		details.add(detail);
		sessions.add(session);
		if (firstLoad) {
			firstLoad = false;
			currentIndex = 0;
			for (int i = 0; i < totalPage; i++) {
				View page = LayoutInflater.from(this).inflate(
						R.layout.lay_shared_item, null);
				View mainView = page.findViewById(R.id.ll_shared_item);
				View editView = LayoutInflater.from(this).inflate(
						R.layout.lay_shared_edit, null);
				View shareSetView = LayoutInflater.from(this).inflate(
						R.layout.lay_shared_set_period, null);
				// This view is the overlay that setPlanEnabled adds to or removes from
				// fl_extra_op.
				View extraOp = mainView.findViewById(R.id.ll_extra_op);
				PageState state = new PageState();
				state.state = detail.state;
				state.mainView = mainView;
				state.extraView = extraOp;
				state.namePasswordView = editView;
				state.sharePeriodView = shareSetView;
				page.setTag(state);
				pageViews.add(page);
			}
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new PageChangeListener(this));
			rootView.setVisibility(View.VISIBLE);
		}
		// With currentIndex 0 and 3 pages, this gives "第1个/" followed by shared_page_index
		// formatted with 3 and the swipe hint. The first number is 1-based.
		String ind = "第" + (currentIndex + 1) + "个/"
				+ String.format(getString(R.string.shared_page_index) + "，左右滑动查看更多",
						pageViews.size());
		pageIndicator.setText(ind);

		View page = pageViews.get(currentIndex);
		MyWifiDetail d = details.get(currentIndex);
		sessions.get(currentIndex);
		bindDetailView(page, d);
	}

	/**
	 * Fills one page from a detail. The name/password and share-period subviews come from the
	 * page's PageState, so the page must already be tagged. The on/off and enable logic at the end
	 * calls setPlanEnabled, which acts on the current page.
	 */
	public final void bindDetailView(final View page, final MyWifiDetail d) {
		LinearLayout editLayout = (LinearLayout) page
				.findViewById(R.id.ll_name_ps);
		LinearLayout sharePeriodLayout = (LinearLayout) page
				.findViewById(R.id.ll_share_period);
		final TextView nameText = (TextView) page.findViewById(R.id.tv_name);
		final RadioButton statusOnRadio = (RadioButton) page
				.findViewById(R.id.rdb_status_on);
		final RadioButton statusOffRadio = (RadioButton) page
				.findViewById(R.id.rdb_status_off);
		FrameLayout switchStateLayout = (FrameLayout) page
				.findViewById(R.id.fl_switch_state);
		final ImageView statusOnImg = (ImageView) page
				.findViewById(R.id.iv_status_on);
		final ImageView statusOffImg = (ImageView) page
				.findViewById(R.id.iv_status_off);
		final TextView periodText = (TextView) page
				.findViewById(R.id.tv_period_set);
		TextView countText = (TextView) page.findViewById(R.id.tv_online_users);
		LinearLayout wifiVisitLayout = (LinearLayout) page
				.findViewById(R.id.ll_wifi_visit);

		nameText.setText(d.name);
		PageState state = (PageState) page.getTag();
		if (state != null) {
			View editView = state.namePasswordView;
			EditText nameInput = (EditText) editView
					.findViewById(R.id.edt_wifi_name);
			EditText passwordInput = (EditText) editView
					.findViewById(R.id.edt_login_password);
			TextView confirmText = (TextView) editView
					.findViewById(R.id.tv_confirm);
			// The edit field starts with the current name. The save listener receives both inputs
			// and the detail to update.
			nameInput.setText(d.name);
			ImageView arrowBackBtn = (ImageView) editView
					.findViewById(R.id.iv_back_arrow);
			arrowBackBtn.setOnClickListener(new BackToNamePasswordClickListener(
					this, page));
			confirmText
					.setOnClickListener(new SaveWifiClickListener(this,
							nameInput, passwordInput, d));

			View sharePeriodSetView = state.sharePeriodView;
			sharePeriodSetView.findViewById(R.id.iv_back_arrow);
			RadioButton wholeDayRadio = (RadioButton) sharePeriodSetView
					.findViewById(R.id.rdb_whole_day);
			RadioButton customPeriodRadio = (RadioButton) sharePeriodSetView
					.findViewById(R.id.rdb_custome_period);
			RelativeLayout startPeriodLayout = (RelativeLayout) sharePeriodSetView
					.findViewById(R.id.st_record_period_start);
			RelativeLayout endPeriodLayout = (RelativeLayout) sharePeriodSetView
					.findViewById(R.id.st_record_period_end);
			RelativeLayout executeDayLayout = (RelativeLayout) sharePeriodSetView
					.findViewById(R.id.st_execute_day);
			final TextView startTimeText = (TextView) sharePeriodSetView
					.findViewById(R.id.tv_record_period_start);
			final TextView endTimeText = (TextView) sharePeriodSetView
					.findViewById(R.id.tv_record_period_end);
			final TextView weekDayText = (TextView) sharePeriodSetView
					.findViewById(R.id.tv_execute_day);
			TextView saveBtn = (TextView) sharePeriodSetView
					.findViewById(R.id.tv_period_confirm);
			// One flag per weekday, index 0 for Monday through 6 for Sunday. The same array goes
			// to the custom-period, weekday and save listeners, so changes made in one are seen by
			// the others.
			final boolean[] checked = new boolean[7];
			final String[] items = new String[] { "星期一", "星期二", "星期三", "星期四",
					"星期五", "星期六", "星期日" };

			// A detail without plans gets a default plan from 07:00 to 21:00 on days "1,2,3,4,5",
			// which also becomes currentPlan. This guarantees the d.plans.get(0) calls below have
			// an element.
			if (d.plans == null || d.plans.size() == 0) {
				d.plans = new ArrayList<SharePlan>();
				currentPlan = new SharePlan();
				currentPlan.startTime = "07:00";
				currentPlan.endTime = "21:00";
				currentPlan.weekDays = "1,2,3,4,5";
				d.plans.add(currentPlan);
			}

			// In custom mode, plan 0's times are split at the first ':' into the hour and minute
			// fields; "08:05" gives 8 and 5.
			if (d.shareType == 2) {
				wholeDayRadio.setChecked(false);
				customPeriodRadio.setChecked(true);
				currentPlan = d.plans.get(0);
				String startTime = d.plans.get(0).startTime;
				String endTime = d.plans.get(0).endTime;
				startHour = Integer.valueOf(startTime.substring(0,
						startTime.indexOf(':')));
				startMinute = Integer.valueOf(startTime.substring(startTime
						.indexOf(':') + 1));

				endHour = Integer.valueOf(endTime.substring(0,
						endTime.indexOf(':')));
				endMinute = Integer.valueOf(endTime.substring(endTime
						.indexOf(':') + 1));
				startTimeText.setText(startTime);
				endTimeText.setText(endTime);
				StringBuilder weekDay = new StringBuilder();
				String str = d.plans.get(0).weekDays;
				// Each digit is tested with contains, and labels are appended in Monday-to-Sunday
				// order whatever the string's order. For example "7,1,3" shows 一三日 and sets
				// checked[0], [2] and [6].
				if (str != null) {
					if (str.contains("1")) {
						weekDay.append("一");
						checked[0] = true;
					}
					if (str.contains("2")) {
						weekDay.append("二");
						checked[1] = true;
					}
					if (str.contains("3")) {
						weekDay.append("三");

						checked[2] = true;
					}
					if (str.contains("4")) {
						weekDay.append("四");
						checked[3] = true;
					}
					if (str.contains("5")) {
						weekDay.append("五");
						checked[4] = true;
					}

					if (str.contains("6")) {
						weekDay.append("六");
						checked[5] = true;
					}

					if (str.contains("7")) {
						weekDay.append("日");
						checked[6] = true;
					}

					weekDayText.setText(weekDay);
				}

			} else {
				// In whole-day mode only the radios change; the time fields keep their earlier
				// values.
				wholeDayRadio.setChecked(true);
				customPeriodRadio.setChecked(false);
			}

			ImageView periodBackBtn = (ImageView) sharePeriodSetView
					.findViewById(R.id.iv_period_back);
			periodBackBtn
					.setOnClickListener(new BackToSharePeriodClickListener(
							this, page));
			wholeDayRadio.setOnClickListener(new ResetPlanClickListener(this,
					customPeriodRadio, startTimeText, endTimeText, weekDayText));

			customPeriodRadio.setOnClickListener(new WeekPlanClickListener(
					this, wholeDayRadio, d, startTimeText, endTimeText,
					checked, weekDayText));
			startPeriodLayout.setOnClickListener(new StartTimeClickListener(
					this, customPeriodRadio, startTimeText));
			endPeriodLayout.setOnClickListener(new EndTimeClickListener(this,
					customPeriodRadio, endTimeText));
			executeDayLayout.setOnClickListener(new WeekDaysClickListener(this,
					customPeriodRadio, checked, items, weekDayText));

			saveBtn
					.setOnClickListener(new ShareConfirmClickListener(this,
							customPeriodRadio, startTimeText, endTimeText,
							checked, d));
		}
		// State 1 enables the plan controls and shows the on icon. State 2 and any unknown value
		// disable them and show the off icon.
		switch (d.state) {
		case 1:
			setPlanEnabled(true);
			statusOnImg.setVisibility(View.VISIBLE);
			statusOffImg.setVisibility(View.GONE);
			break;
		case 2:
			setPlanEnabled(false);
			statusOnImg.setVisibility(View.GONE);
			statusOffImg.setVisibility(View.VISIBLE);
			break;
		default:
			setPlanEnabled(false);
			statusOnImg.setVisibility(View.GONE);
			statusOffImg.setVisibility(View.VISIBLE);
			break;
		}

		// The on/off radios follow d.enabled, which is separate from d.state used for the icons
		// above.
		if (d.enabled == 1) {
			statusOnRadio.setChecked(true);
			statusOffRadio.setChecked(false);
		} else {
			statusOffRadio.setChecked(true);
			statusOnRadio.setChecked(false);
		}
		// This field is activity-wide, so it reflects the detail bound most recently.
		shareType = d.shareType;

		// Type 1 shows "全天". Any other type shows plan 0 as start-end, for example "07:00-21:00".
		if (d.shareType == 1) {
			periodText.setText("全天");
		} else {
			periodText.setText(d.plans.get(0).startTime + "-"
					+ d.plans.get(0).endTime);
		}
		countText.setText(d.connectCount + "");

		wifiVisitLayout.setOnClickListener(new WifiAccessClickListener(
				MyShareWiFiActivity.this, d));
		switchStateLayout.setOnClickListener(new SwitchStateClickListener(
				MyShareWiFiActivity.this));
		editLayout.setOnClickListener(new ModifyNamePasswordClickListener(this,
				page));
		sharePeriodLayout.setOnClickListener(new ModifySharePeriodClickListener(
				this, page));

		statusOnRadio.setOnClickListener(new StartShareClickListener(this, d));

		statusOffRadio.setOnClickListener(new StopShareClickListener(this, d));

	}

	/**
	 * Marks on the current page's PageState which view it is leaving and that the main page is the
	 * target, then starts the flip. Nothing happens when the page has no tag.
	 */
	public final void setPageMode(PageType fromPage) {
		View lastPage = pageViews.get(currentIndex);
		PageState state = (PageState) lastPage.getTag();
		if (state != null) {
			state.fromPage = fromPage;
			state.toPage = PageType.MAIN_PAGE;
			startFlipAnimation(pageViews.get(currentIndex));
		}
	}
}
