package com.zensavan.wifi.view.market;

import android.widget.ImageView;

/**
 * Kept in a grid cell's tag so recycled cells skip findViewById.
 */
final class ImageHolder
{
    public ImageView image;
    
    private ImageHolder()
    {
    }
    
    /**
     * The byte argument only selects this constructor.
     */
    ImageHolder(byte ignored)
    {
        this();
    }
}
