/*
 * Shows the four-page first-launch tutorial in a ViewPager and leaves it only through the start
 * button on the last page. The pages list is filled once in onCreate and served by
 * GuidePagerAdapter. GuidePageChangeListener writes the selected index into currentPage.
 * StartHomeClickListener opens HomeActivity and finishes this activity.
 */
package com.zensavan.wifi.view.firstinstall;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FirstInstallActivity extends BaseActivity {
    /**
     * Zero-based index of the selected page, updated on each selection.
     */
    int currentPage = 0;
    /**
     * The list order is the page order, because the adapter looks views up by position.
     */
    List<View> pages;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载布局
        setContentView(R.layout.activity_first_install);

        // 初始化View
        LayoutInflater inflater = LayoutInflater.from(this);
        View page1 = inflater.inflate(R.layout.global_tutorial, null);
        View page2 = inflater.inflate(R.layout.fc_tutorial, null);
        View page3 = inflater.inflate(R.layout.ov_tutorial, null);
        View page4 = inflater.inflate(R.layout.wu_tutorial, null);

        pages = new ArrayList<View>();
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        pages.add(page4);

        // 初始化页面按钮点击事件
        LinearLayout start = (LinearLayout) page4.findViewById(R.id.firstinstall_start);
        // Only the fourth page has a start button, so the user has to page through to the end to
        // leave.
        start.setOnClickListener(new StartHomeClickListener(this));

        // 绑定数据到ViewPager
        ViewPager viewPager = (ViewPager) findViewById(R.id.firstinstall_guide_views);
        // The adapter and the listener both keep a reference to this activity and read or write
        // its fields directly.
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * Clearing the list makes the adapter report a count of zero afterwards.
     */
    public void onDestroy() {
        super.onDestroy();

        // 释放资源
        pages.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is reported as not handled and is not passed to super, so it does not close the
            // tutorial.
            case KeyEvent.KEYCODE_BACK:
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }


}
