/*
 * GridView that measures with an AT_MOST height far larger than any screen, so it reports the
 * height of all its rows instead of a scrolled window.
 */
package com.zensavan.wifi.view.market;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an effectively unbounded height so that every row is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        
        // Width passes through unchanged. The value is shifted right by two because the top two
        // bits of a MeasureSpec hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
