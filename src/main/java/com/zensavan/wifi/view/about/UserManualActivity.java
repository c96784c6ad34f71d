/*
 * Shows the user manual, read in full from a raw text resource, in a single TextView. The action
 * bar title and the up arrow are set when the options menu is created, and tapping the up arrow
 * closes the screen.
 */
package com.zensavan.wifi.view.about;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.util.io.StreamUtil;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * 帮助
 */
public class UserManualActivity extends BaseActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manual);
        TextView content = (TextView) this.findViewById(R.id.content);
        // The stream is read to the end and set as the text before it is closed, so a failed close
        // only logs a stack trace and the content is still shown.
        InputStream stream = getResources().openRawResource(R.raw.manual);
        content.setText(StreamUtil.readAll(stream));
        try {
            stream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_manual, menu);

        // The action bar is configured here rather than in onCreate, so the manual title and the
        // up arrow appear once the menu has been created.
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(this.getString(R.string.user_manual));
        actionBar.setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // android.R.id.home is the up arrow enabled above; finishing returns to whichever screen
        // opened the manual, and every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
