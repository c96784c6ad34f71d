/*
 * Holds one ranking row's icon, rank, name and score views, filled in by TopListAdapter on
 * inflation.
 */
package com.zensavan.wifi.view.toplist;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final TopListAdapter adapter;
    ImageView icon;
    TextView nameText;
    TextView rankText;
    TextView scoreText;

    ViewHolder(TopListAdapter adapter) {
        this.adapter = adapter;
    }
}
