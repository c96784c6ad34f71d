/*
 * Hosts the chat screens in a single container, swapping between InterphoneFragment and
 * MiniChatFragment through showFragment and remembering which one is current. The back key goes to
 * that fragment instead of the default handling. Analytics is stopped and cleared when the
 * activity is destroyed.
 */
package com.zensavan.wifi.view.minichat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.Analytics;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

public class MiniChatActivity extends BaseActionBarActivity {
	private Fragment currentFragment;

	 public final void showFragment(Fragment fragment) {
	        this.currentFragment = fragment;
	        // The replace is not added to the back stack, so the system back handling cannot undo
	        // it; onKeyDown passes back presses to the current fragment instead.
	        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_minichat);
	    // On recreation the fragment manager restores the previous fragment, so only a fresh start
	    // adds one; a restored one is taken as the current fragment.
	    if (savedInstanceState == null) {
	    	showFragment(new InterphoneFragment());
	    } else {
	    	currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
	    }
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    Analytics.stop();
	    Analytics.clear();
	}

	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     switch (keyCode) {
	         case KeyEvent.KEYCODE_BACK:
	        	// Either fragment type consumes the key by returning true. Any other fragment, or
	        	// none, falls through to the default branch and the base class.
	        	if (currentFragment instanceof InterphoneFragment) {
	        		((InterphoneFragment)currentFragment).handleBackKey();
	        		return true;
		        } else if (currentFragment instanceof MiniChatFragment) {
		        	((MiniChatFragment)currentFragment).onBackPressed();
		        	return true;
		        }
	         default:
	             return super.onKeyDown(keyCode, event);
	     }
	 }

}
