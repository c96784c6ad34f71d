/*
 * Adapts the publish fragment's goodsImages list to a photo grid, with one cell per photo followed
 * by an add cell while fewer than four photos exist. Cells are reused through an ImageHolder
 * stored as the view tag. Each getView call picks the image source from the photo's type.
 */
package com.zensavan.wifi.view.market;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.base.util.StringUtils;
import com.zensavan.wifi.util.ui.ImageLoadHelper;

final class PhotoGridAdapter extends BaseAdapter
{
    private Context context;
    
    final PublishGoodsFragment fragment;
    
    public PhotoGridAdapter(PublishGoodsFragment fragment, Context context)
    {
        super();
        this.fragment = fragment;
        this.context = context;
    }
    
    @Override
    public final int getCount()
    {
        // With 2 photos this gives 3 cells, the last showing the add image. With 4 or more photos
        // it stays at 4, so no add cell shows and any photo past the fourth is not shown.
        return this.fragment.goodsImages.size() < 4 ? this.fragment.goodsImages.size() + 1 : 4;
    }
    
    @Override
    public final Object getItem(int position)
    {
        return position;
    }
    
    @Override
    public final long getItemId(int position)
    {
        return position;
    }
    
    /**
     * get view for grid view
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ImageHolder holder;
        
        // A recycled cell already carries its holder in the tag, so findViewById runs only once
        // per created cell.
        if (convertView == null)
        {
            holder = new ImageHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.pub_good_grid_cell, null);
            holder.image = (ImageView)convertView.findViewById(R.id.pub_good_grid_item_image);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ImageHolder)convertView.getTag();
        }
        
        // The cell at position == size shows the add image of the layout.
        final int size = this.fragment.goodsImages.size();
        
        if (position < size)
        {
            GoodsPhoto photo = this.fragment.goodsImages.get(position);
            // Type 1 loads through ImageLoadHelper, preferring a non-empty localUri over
            // remoteUrl. Every other type decodes filePath with BitmapFactory on the calling
            // thread.
            if (photo.type.intValue() == 1)
            {
                if (StringUtils.isNotEmpty(photo.localUri))
                    ImageLoadHelper.loadLocalImage(holder.image, photo.localUri, 65536);
                else
                    ImageLoadHelper.loadImage(holder.image, photo.remoteUrl, 65536);
            }
            else
            {
                Bitmap bitmap = BitmapFactory.decodeFile(photo.filePath);
                holder.image.setImageBitmap(bitmap);
            }
        }
        else
        {
            // The cell after the last photo always shows the add drawable, which also resets any
            // photo a recycled cell held.
            holder.image.setImageResource(R.drawable.mkt_add_photo);
        }
        
        return convertView;
    }
}
