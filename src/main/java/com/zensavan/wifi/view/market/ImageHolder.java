/*
 * Keeps a grid cell's ImageView as the view tag for PhotoGridAdapter.
 */
package com.zensavan.wifi.view.market;

import android.widget.ImageView;

final class ImageHolder
{
    public ImageView image;
    
    ImageHolder()
    {
    }
}
