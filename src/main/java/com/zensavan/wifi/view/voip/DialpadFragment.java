/*
 * Numeric keypad that builds a number in digits and, after every click, echoes it to the display
 * and to the static dialedNumber. The call button sends a GetVoipNoTask with the user id and the
 * typed number. The reply goes to a ContactListHandler tied to the host ContactListActivity, which
 * starts the call. Holding the delete key repeats backspace through a Timer whose task moves to
 * the UI thread.
 */
package com.zensavan.wifi.view.voip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.chat.contacts.ContactListActivity;
import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.http.model.voip.VoipNoRequest;
import com.zensavan.wifi.net.http.task.voip.GetVoipNoTask;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseFragment;

import java.util.Timer;

public final class DialpadFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Shared by all instances. It is rewritten from digits after every click and every repeated
     * backspace, and ContactListHandler reads it when the lookup succeeds.
     */
    public static String dialedNumber;
    /**
     * Typed characters, created in onCreate, so clicks can only be handled after that.
     */
    StringBuilder digits;
    TextView displayView;
    private ContactListHandler contactHandler;

    /**
     * Non-null only while the delete key is held; it is cancelled and cleared on release or
     * cancel.
     */
    private Timer backspaceTimer = null;

    @Override
    public final void onClick(View v) {
	switch (v.getId()) {
	case R.id.zero_dial:
	    // append(int) adds the digit's decimal text, so 0 adds the character "0".
	    digits.append(0);
	    break;
	case R.id.first_dial:
	    digits.append(1);
	    break;
	case R.id.second_dial:
	    digits.append(2);
	    break;
	case R.id.third_dial:
	    digits.append(3);
	    break;
	case R.id.four_dial:
	    digits.append(4);
	    break;
	case R.id.five_dial:
	    digits.append(5);
	    break;
	case R.id.six_dial:
	    digits.append(6);
	    break;
	case R.id.seven_dial:
	    digits.append(7);
	    break;
	case R.id.eight_dial:
	    digits.append(8);
	    break;
	case R.id.nine_dial:
	    digits.append(9);
	    break;
	case R.id.tv_del:
	    // A single tap deletes one character, and an empty buffer stays empty. Holding the key
	    // also starts repeated deletes from onTouch.
	    if (digits.length() > 0) {
		digits.deleteCharAt(digits.length() - 1);
	    }
	    break;
	case R.id.call_button:
	    // The reply arrives on contactHandler as what 10 on success or -10 on failure, the codes
	    // ContactListHandler switches on.
	    int userId = AppContext.getInstance().userId;
	    // The number typed on this pad; the static field may still hold an earlier pad's number.
	    String destPhoneNumber = digits.toString();
	    
	    VoipNoRequest request = new VoipNoRequest();
	    request.userId = userId;
	    request.phoneNumber = destPhoneNumber;
	    GetVoipNoTask requestTask = new GetVoipNoTask(request);
	    RequestSender.send(requestTask, contactHandler, 10, -10);
	    break;
	}
	// Runs after every button, including call, so the display and the static copy match digits
	// after each click.
	DialpadFragment.dialedNumber = digits.toString();
	displayView.setText(DialpadFragment.dialedNumber);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The host activity is cast here, so this fragment must be attached to a ContactListActivity;
	// any other host throws ClassCastException.
	contactHandler = new ContactListHandler((ContactListActivity) getActivity());
	digits = new StringBuilder();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// With attachToRoot false, the container adds the returned view itself.
	View root = inflater.inflate(R.layout.fragment_keyboard, container, false);
	displayView = (TextView) root.findViewById(R.id.tv_show_number);
	ImageView tvDel = (ImageView) root.findViewById(R.id.tv_del);
	ImageView callBtn = (ImageView) root.findViewById(R.id.call_button);
	LinearLayout zeroBtn = (LinearLayout) root.findViewById(R.id.zero_dial);
	LinearLayout firstBtn = (LinearLayout) root.findViewById(R.id.first_dial);
	LinearLayout secondBtn =(LinearLayout) root.findViewById(R.id.second_dial);
	LinearLayout thirdBtn = (LinearLayout) root.findViewById(R.id.third_dial);
	LinearLayout fourBtn = (LinearLayout) root.findViewById(R.id.four_dial);
	LinearLayout fiveBtn = (LinearLayout) root.findViewById(R.id.five_dial);
	LinearLayout sixBtn = (LinearLayout) root.findViewById(R.id.six_dial);
	LinearLayout sevenBtn =(LinearLayout) root.findViewById(R.id.seven_dial);
	LinearLayout eightBtn = (LinearLayout) root.findViewById(R.id.eight_dial);
	LinearLayout nineBtn = (LinearLayout) root.findViewById(R.id.nine_dial);

	// The delete key gets both listeners: taps go through onClick and holds through onTouch.
	tvDel.setOnClickListener(this);
	tvDel.setOnTouchListener(this);
	callBtn.setOnClickListener(this);
	zeroBtn.setOnClickListener(this);
	firstBtn.setOnClickListener(this);
	secondBtn.setOnClickListener(this);
	thirdBtn.setOnClickListener(this);
	fourBtn.setOnClickListener(this);
	fiveBtn.setOnClickListener(this);
	sixBtn.setOnClickListener(this);
	sevenBtn.setOnClickListener(this);
	eightBtn.setOnClickListener(this);
	nineBtn.setOnClickListener(this);
	return root;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Example: holding for 1 s fires the timer at 300, 600 and 900 ms, which deletes three
		// digits.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			backspaceTimer = new Timer();
			BackspaceTimerTask timerTask = new BackspaceTimerTask(this);
			// The first run comes after 300 ms and then every 300 ms, so a tap released sooner
			// triggers no repeat.
			backspaceTimer.schedule(timerTask, 300L, 300L);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (backspaceTimer != null) {
				// cancel stops future timer runs, but a BackspaceTask already posted to the UI
				// thread can still run once.
				backspaceTimer.cancel();
				backspaceTimer = null;
			}
		}
		// Returning false leaves the event to the view, so its click listener still receives the
		// tap.
		return false;
	}
}
