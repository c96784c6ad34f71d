/*
 * Hosts the market list. onCreate sets the layout and places a MarketFragment in the container.
 * The options menu sets the action bar title and an up arrow that closes the activity.
 */
package com.zensavan.wifi.view.market;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

public class MarketActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mkt_activity);

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
            .replace(R.id.containerfragment, MarketFragment.newInstance())
            .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        getMenuInflater().inflate(R.menu.mkt_activity, menu);
        final ActionBar bar = getSupportActionBar();
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        bar.setDisplayShowTitleEnabled(true);
        bar.setTitle(getString(R.string.menu_market));
        bar.setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home)
        {
            // The home item finishes this screen rather than starting a parent activity, and
            // returning true consumes it.
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
