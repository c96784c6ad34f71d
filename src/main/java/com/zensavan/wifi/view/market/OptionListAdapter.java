/*
 * Adapts the fragment's userTypeList into a list of option rows. Count and items come straight
 * from that list, ids are positions, and every row is inflated fresh without reusing convertView.
 */
package com.zensavan.wifi.view.market;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavan.wifi.R;

final class OptionListAdapter extends BaseAdapter
{   
    final PublishGoodsFragment fragment;
    
    OptionListAdapter(PublishGoodsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final int getCount()
    {
        return this.fragment.userTypeList.size();
    }
    
    @Override
    public final Object getItem(int position)
    {
        return this.fragment.userTypeList.get(position);
    }
    
    @Override
    public final long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        final View v = View.inflate(this.fragment.getActivity(), R.layout.pub_good_option_box, null);
        final TextView text = (TextView)v.findViewById(R.id.pub_good_option_text);
        text.setTextColor(Color.BLACK);
        // Only positions 0 to 2 take their text from the list. Any other position leaves the row's
        // text unset and shows a toast with the position number instead.
        if (position > 2 || position < 0)
        {
            Toast.makeText(this.fragment.getActivity(), "position: " + position, Toast.LENGTH_LONG).show();
        }
        else
        {
            text.setText(this.fragment.userTypeList.get(position));
        }
        
        return v;
    }
}
