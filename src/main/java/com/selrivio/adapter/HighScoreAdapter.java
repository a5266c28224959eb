/*
 * Shows a list of Categories by name and marks with an icon the one whose id equals selected.id.
 * Row taps go to the hosting context, which must implement OnClickListener, with the row's
 * Categories as the tag.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.Categories;

import java.util.List;

public class HighScoreAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private Context context;
	int layoutRes;
	private List<Categories> categories;
	private ImageDownloader imageLoader = null;
	private float density;
	/**
	 * A change here shows only after rows are bound again, because getView is the only place the
	 * icon's visibility is set.
	 */
	public Categories selected = new Categories();

	public HighScoreAdapter(Context context, int layoutRes, List<Categories> categories) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.layoutRes = layoutRes;
		this.categories = categories;
		if (FieldSizeConfig.getInstance().dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / DisplayMetrics.DENSITY_DEFAULT;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}

	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public long getItemId(int position) {
		// Ids are derived from each item's hashCode, so a row keeps its id across reordering as
		// long as its item's hash stays the same.
		return getItem(position).hashCode();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HighScoreHolder holder = null;
		if (null == convertView) {
			holder = new HighScoreHolder();
			convertView = inflater.inflate(layoutRes, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.tv_high_score);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_high_score_select);
			holder.rankingLayout = (RelativeLayout) convertView.findViewById(R.id.rl_high_score_ranking);

			convertView.setTag(holder);
		} else {
			holder = (HighScoreHolder) convertView.getTag();
		}

		// 开始传递数据
		if (!categories.isEmpty()) {
			Categories dto = categories.get(position);
			holder.name.setText(dto.name);
			holder.rankingLayout.setTag(dto);
			holder.rankingLayout.setOnClickListener((OnClickListener) context);
			// Selection is compared by id rather than by reference, so a separate Categories with
			// the same id still counts as selected. The else branch hides the icon so a recycled
			// row drops an old mark.
			if (dto.id.equals(selected.id)) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.selectedIcon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	static class HighScoreHolder {
		TextView name;
		ImageView selectedIcon;
		RelativeLayout rankingLayout;

	}
}
