/*
 * Builds the ranking rows from TopListActivity's fields. getCount follows activity.items and gives
 * 0 while it is null. Every getView call also redraws the screen's header, the avatar and the
 * user's rank, so the header follows the latest response once any row is drawn. Row views are
 * recycled through a ViewHolder stored as each view's tag. Scores are shown as count divided by
 * 100, to one decimal place, followed by a currency string.
 */
package com.zensavan.wifi.view.toplist;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.util.ui.ImageLoadHelper;
import com.zensavan.wifi.view.common.AppContext;

import java.math.BigDecimal;

/**
 * Rows come from activity.items, each a Tag. The first three get medal icons and the rest
 * get a number.
 */
final class TopListAdapter extends BaseAdapter {
    final TopListActivity activity;

    TopListAdapter(TopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        if (this.activity.items != null) {
            return this.activity.items.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // These are placeholders; getView reads rows from activity.items by position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A position past the end of the current list gets no row view.
        if (position >= this.activity.items.size()) {
            return null;
        }
        View currentView = null;
        // The avatar is loaded only when the URL is non-empty, and since this runs per row it
        // repeats for every row drawn.
        if (this.activity.avatarUrl != null && this.activity.avatarUrl.length() > 0) {
            ImageLoadHelper.loadImage(this.activity.avatarView, this.activity.avatarUrl, 16384);
        }
        if (AppContext.getInstance().isLoggedIn()) {
            // For example, rank 37 shows "37", while null, 0 or 10001 shows the not-listed text.
            // Users who are not logged in see the null-name text instead.
            if (this.activity.rank == null || this.activity.rank.equals(0) || this.activity.rank.intValue() > 10000) {
                this.activity.rankView.setText(this.activity.getResources().getString(R.string.not_list));
            } else {
                this.activity.rankView.setText(new StringBuilder().append(this.activity.rank).toString());
            }
        } else {
            this.activity.rankView.setText(this.activity.getResources().getString(R.string.null_name_str));
        }
        ViewHolder holder = null;
        // The first draw inflates the row and caches its four child views in a ViewHolder as the
        // tag. A recycled row gets them back through getTag, so findViewById runs once per row
        // view.
        if (convertView == null) {
            holder = new ViewHolder(this);
            currentView = LayoutInflater.from(this.activity).inflate(R.layout.item_fragment_topfive, parent, false);
            holder.icon = (ImageView) currentView.findViewById(R.id.img_item_tf_icon);
            holder.rankText = (TextView) currentView.findViewById(R.id.txt_item_tf_rank);
            holder.nameText = (TextView) currentView.findViewById(R.id.txt_item_tf_name);
            holder.scoreText = (TextView) currentView.findViewById(R.id.txt_item_tf_score);
            currentView.setTag(holder);
        } else {
            currentView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // Each branch sets the visibility of both icon and rankText, because a recycled view may
        // come from a row of the other kind.
        switch (position) {
            case 0:
                holder.icon.setImageResource(R.mipmap.ic_firstplace);
                holder.icon.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
                break;
            case 1:
                holder.icon.setImageResource(R.mipmap.ic_secondplace);
                holder.icon.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
                break;
            case 2:
                holder.icon.setImageResource(R.mipmap.ic_thirdplace);
                holder.icon.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
                break;
            default:
                // Positions are 0-based, so position 3 prints rank "4".
                String rankStr = new StringBuilder().append(position + 1).toString();
                // Padding in pixels narrows as the number of digits grows. Three or more digits
                // keep whatever padding the view already had.
                if (rankStr.length() == 1) {
                    holder.rankText.setPadding(21, 0, 21, 0);
                } else if (rankStr.length() == 2) {
                    holder.rankText.setPadding(14, 0, 14, 0);
                }
                holder.rankText.setText(rankStr);
                holder.rankText.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                break;
        }
        holder.nameText.setText(this.activity.items.get(position).name);
        try {
            holder.scoreText.setPadding(0, 0, 10, 0);
            String str = new StringBuilder().append(this.activity.items.get(position).count).toString();
            // Only an optional minus sign followed by digits is accepted. Anything else throws to
            // the catch below, and the row keeps whatever score text it already had.
            if (!str.matches("\\-?[0-9]+")) {
                throw new Exception(this.activity.getResources().getString(R.string.error_format_money));
            }
            // The count is in hundredths; show it with one decimal place
            String temp = BigDecimal.valueOf(Long.valueOf(str).longValue()).divide(new BigDecimal(100), 1, BigDecimal.ROUND_HALF_UP).toString();
            // For example, a count of 1235 becomes 12.35, is rounded half-up to "12.4", and is
            // followed by a space and the currency string.
            holder.scoreText.setText(new StringBuilder(temp).append(" ").append(this.activity.getResources().getString(R.string.dollar_str)).toString());
        } catch (Exception e) {
            Log.e("TopList", "ERROR", e);
        }
        return currentView;
    }
}
