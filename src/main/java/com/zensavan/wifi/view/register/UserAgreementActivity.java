/*
 * Shows the user agreement in an AgreementFragment under an action bar with a title and an up
 * arrow that closes the page.
 */
package com.zensavan.wifi.view.register;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

public class UserAgreementActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_agreement);

		// Added only on first creation; after recreation the fragment manager already restores the
		// fragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.agreement_container, new AgreementFragment()).commit();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.common, menu);
		ActionBar actionBar = getSupportActionBar();
		// The action bar is configured here, once the options menu is built, not in onCreate.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.user_agreement_title));
		actionBar.setDisplayHomeAsUpEnabled(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The up arrow finishes this activity, returning to whatever opened it.
		if (id == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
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
