/*
 * Full-screen photo viewer that hides the action bar and builds one page per URL from the
 * imageUrlList extra. It then hands the pages to a ShowGoodsImagePagerAdapter created with this
 * activity.
 */
package com.zensavan.wifi.view.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.util.ui.ImageLoadHelper;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowGoodsImageActivity extends BaseActionBarActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        setContentView(R.layout.show_goods_image_activity);
        
        imageViews = new ArrayList<View>();
        
        final Intent intent = getIntent();
        // Expects the imageUrlList extra set by ShowGoodsActivity.onClick, and the list order
        // becomes the page order.
        final ArrayList<String> urls = intent.getStringArrayListExtra("imageUrlList");
        
        for(String url : urls)
        {
            View view = View.inflate(this.getApplicationContext(), R.layout.show_single_media_layout, null);
            ImageView image = (ImageView)view.findViewById(R.id.show_single_image);
            // Each page loads its single image with 0 as the last argument, unlike the 65536 used
            // for the carousel thumbnails.
            ImageLoadHelper.loadImage(image, url, 0);
            
            this.imageViews.add(view);
        }
        
        this.pager = (ViewPager)this.findViewById(R.id.show_big_pic_pager);
        
        // The adapter is created only after imageViews holds every page.
        ShowGoodsImagePagerAdapter adapter = new ShowGoodsImagePagerAdapter(this);
        this.pager.setAdapter(adapter);
    }
    
    private ViewPager pager;
    
    /**
     * Package-private list of pages, one per URL, filled in onCreate.
     */
    List<View> imageViews;
}
