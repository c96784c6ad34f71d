/*
 * Hosts the steps of the registration and pay-password reset flows in one container, showing one
 * fragment at a time. The intent's userAction picks the title. The intent's stepFinished picks the
 * starting step: 0 opens the phone form, 1 opens verification and 2 opens the password form.
 * Fragments advance the flow by calling showStepFragment, which swaps the container content
 * without a back stack.
 */
package com.zensavan.wifi.view.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.view.ActionBarHelper;

/**
 * 注册,修改密码流程
 * 
 */

public class RegisterOrderActivity extends BaseActionBarActivity {

	/**
	 * 1 means registration and 2 means pay-password reset; the value is passed to every step
	 * fragment. Any other value leaves the title unset.
	 */
	int userAction = 0;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
	

		userAction = getIntent().getIntExtra("userAction", 0);
		// 处于第几个步骤，1啦验证码 ，2啦支付密码
		int stepFinished = getIntent().getIntExtra("stepFinished", 0);
		if (userAction == 1) {
			
			setTitleText(this.getString(R.string.register2));
			
		} else if (userAction == 2) {

			setTitleText(this.getString(R.string.forgetPayPwd));
			
		}
		
		// On recreation the fragment manager restores the current step, so adding one again would
		// stack a duplicate.
		if (savedInstanceState == null) {
			
			if (stepFinished == 0) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, RegisterStepFragment.newInstance(userAction))
					.commit();
			} else if (stepFinished == 1) {
				String mobileNo = getIntent().getStringExtra("mobileNo");
				String verifyCode = getIntent().getStringExtra("verifyCode");
				String countryNo = getIntent().getStringExtra("countryNo");
				getSupportFragmentManager().beginTransaction().replace(R.id.container, PhoneVerifyFragment.newInstance(userAction, mobileNo, verifyCode, countryNo))
				.commit();
			} else if (stepFinished == 2) {
				String mobileNo = getIntent().getStringExtra("mobileNo");
				String countryNo = getIntent().getStringExtra("countryNo");
				// Resuming at step 2 passes a null verification code.
				getSupportFragmentManager().beginTransaction().replace(R.id.container, PasswordFragment.newInstance(userAction, mobileNo, null, countryNo))
				.commit();
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Back leaves the whole flow rather than returning to an earlier step, since no replace is
		// ever added to the back stack.
		finish();
	}

	/**
	 * Step values other than 1 and 2 change nothing.
	 */
	final void showStepFragment(int step,int userAction,String mobileNo,String verifyCode,String countryNo) {

		if (step == 1) {
		getSupportFragmentManager().beginTransaction().replace(R.id.container, PhoneVerifyFragment.newInstance(userAction, mobileNo, verifyCode, countryNo))
				.commit();
		} else if (step == 2) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, PasswordFragment.newInstance(userAction, mobileNo, verifyCode, countryNo))
			.commit();

		}
	}
	@Override
	public final void setTitleText(String title) {
		View view = LayoutInflater.from(this).inflate(R.layout.v_default, null);
		ActionBarHelper.setCustomView(getSupportActionBar(), view);
		TextView titleView = (TextView) view.findViewById(R.id.action_bar_title_text);
		titleView.setText(title);
		LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.action_bar_goback_layout);
		backLayout.setOnClickListener(new FinishClickListener(this));
	}

	
	@Override
	public void onResume() {
		super.onResume();
		com.a.a.f.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.a.a.f.a(this);
	}
}
