/*
 * Shows search history strings as rows of text with a history icon, reusing row views through a
 * holder kept in each view's tag. The icon variant depends on a night-mode flag read from shared
 * preferences once, when the adapter is built, so every row uses the same variant until a new
 * adapter is created. The given layout must contain the text_name TextView and the text_icon
 * ImageView that the holder looks up.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.image.cache.ImageDownloader;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private ImageDownloader imageLoader = null;
	// 上下文
	private Context context;
	// 列表数据
	private List<String> items;

	private LayoutInflater inflater;
	// 列表项布局
	private int layoutRes;

	private String[] fromKeys;
	// 列表项中的组件
	private int[] toIds;

	private boolean nightMode;

	public SearchHistoryAdapter(Context context, List<String> items,
			int layoutRes, String[] fromKeys, int[] toIds) {
		super();
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		this.fromKeys = fromKeys;
		this.toIds = toIds;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Reads the "night_mode" boolean from the "FieldUser" preferences file and falls back to
		// day mode when the key is unset.
		this.nightMode = this.context.getSharedPreferences("FieldUser",
				Context.MODE_PRIVATE).getBoolean("night_mode", false);
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(this.layoutRes, parent, false);

			viewHolder = new SearchHistoryViewHolder();
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.text_name);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.text_icon);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchHistoryViewHolder) convertView.getTag();
		}

		// The list holds the display text itself, not a model object, so the row shows each entry
		// as it is.
		String item = items.get(position);
		viewHolder.nameText.setText(item);

		if (this.nightMode) {
			viewHolder.icon.setImageResource(R.drawable.history_search_night);
		} else {
			viewHolder.icon.setImageResource(R.drawable.history_search);
		}

		return convertView;
	}

	static class SearchHistoryViewHolder {
		TextView nameText;
		ImageView icon;
	}
}
