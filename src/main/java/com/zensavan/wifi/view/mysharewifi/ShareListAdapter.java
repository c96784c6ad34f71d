/*
 * List adapter over the fragment's items list, which it reads directly, so rows appear once the
 * fragment appends and calls notifyDataSetChanged. Each row shows a masked number, a start date
 * and an end date, and rows are recycled through ShareViewHolder.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.model.AdvtRecord;

import java.text.SimpleDateFormat;

public final class ShareListAdapter extends BaseAdapter {
	final ShareListFragment fragment;

	private LayoutInflater inflater;

	public ShareListAdapter(ShareListFragment fragment, Context context) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.fragment.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.fragment.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShareViewHolder holder;
		// A new row is inflated and tagged with its holder; a recycled row reuses the holder from
		// its tag instead of looking the views up again.
		if (convertView == null) {
			holder = new ShareViewHolder(this.fragment);
			convertView = this.inflater.inflate(R.layout.lay_share_item, null);
			holder.phoneText = ((TextView) convertView
					.findViewById(R.id.tv_distributor_phone_number));
			holder.createdText = ((TextView) convertView
					.findViewById(R.id.tv_created));
			holder.expiredText = ((TextView) convertView
					.findViewById(R.id.tv_expired));

			convertView.setTag(holder);

		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}
		AdvtRecord record = (AdvtRecord) this.fragment.items.get(position);
		assert (record != null);
		// The number is masked as the first 3 chars, then "****", then everything from index 7;
		// "12345678901" becomes "123****8901". Text shorter than 7 chars throws
		// StringIndexOutOfBoundsException.
		holder.phoneText.setText(this.fragment
				.getString(R.string.distributor_phone_number)
				+ "："
				+ record.targetUrl.substring(0, 3) + "****"
				+ record.targetUrl.substring(7));

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(record.startDate);
		holder.createdText.setText(this.fragment.getString(R.string.created)
				+ "：" + date);

		// A missing end date shows the label with an empty value.
		if (record.endDate == null) {
			holder.expiredText.setText(this.fragment
					.getString(R.string.expired)
					+ "：");
		} else {
			date = sdf.format(record.endDate);
			holder.expiredText.setText(this.fragment
					.getString(R.string.expired)
					+ "："
					+ date);
		}
		return convertView;
	}
}
