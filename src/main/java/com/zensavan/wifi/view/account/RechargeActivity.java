/*
 * Recharge screen. RechargeClickListener sends a PayRequest with this activity as callback, and on
 * success the returned order info goes to a PayThread, whose result reaches RechargeHandler
 * through this activity's handler. A failed request shows the server message and closes the
 * screen.
 */
package com.zensavan.wifi.view.account;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.model.pay.PayResponse;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.api.request.pay.PayRequest;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

/**
 * 充值
 * 
 */
public class RechargeActivity extends BaseActionBarActivity implements RequestCallback {
	TextView amountInput;
	private TextView rechargeButton;
	/**
	 * Created with the activity, so the handler is bound to the thread that builds the activity,
	 * and payment results are handled on that thread.
	 */
	private Handler handler= new RechargeHandler(this);
	
	@Override
	public final void onRequestStart() {
	}

	@Override
	public final void onSuccess(Request order, Response resp) {
		// Callbacks that arrive after the screen is no longer active are dropped, so no payment
		// thread or dialog starts for a screen that is gone.
		if(!isActive){
			return;
		}

		if(order instanceof PayRequest){
			PayResponse payResp=(PayResponse)resp;
			new PayThread(this, this, handler, payResp.orderInfo).start();

		}

	}

	@Override
	public final void onFailure(Request order, Response resp) {
		if(!isActive){
			return;
		}

		if(order instanceof PayRequest){
			ToastHelper.show(resp.message);
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(getResources().getString(R.string.recharge));
		setContentView(R.layout.activity_recharge);
		String amountHint = String.format(getString(R.string.recharge_mny_hint));
		
		amountInput = (TextView) findViewById(R.id.recharge_mny_hint);
		
		rechargeButton = (TextView) findViewById(R.id.action_go);
		
		amountInput.setHint(amountHint);
		
		rechargeButton.setOnClickListener(new RechargeClickListener(this));
	}
	

}
