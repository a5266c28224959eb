/*
 * Shows a list of Favor items as a grid, three favors per row, by mapping each adapter position to
 * a slice of the list. getCount, getItem and getView all follow the rule that row p holds favors
 * 3p, 3p+1 and 3p+2. getView inflates a row once and caches its views in a FavorGridViewHolder
 * kept as the row's tag. It then binds avatars, names and selection hooks, and hides the unused
 * cells of a short last row. The hosting Context must implement View.OnClickListener, because it
 * becomes the click listener of every avatar.
 */
package com.selrivio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.net.ImageUrlUtil;
import com.selrivio.net.StringUtils;
import com.selrivio.model.star.Favor;
import com.selrivio.view.MyImageView;
import com.selrivio.view.MyImgViewHook;

import java.util.List;

public class FavorGridAdapter extends BaseAdapter {

	private List<Favor> favors;
	private LayoutInflater inflater;
	private Context context;
	private int layoutId;
	private int[] viewIds;

	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;

	private ImageDownloader imageLoader = null;
	/**
	 * Pixel size of one avatar cell, read once from a dimension resource and used as both width
	 * and height for every image requested.
	 */
	private int cellSize = 0;
	/**
	 * When true, the selection hooks are shown on every bound cell; getView reads it each time, so
	 * a change appears only as rows are rebound.
	 */
	public boolean editMode = false;

	public FavorGridAdapter(Context context, List<Favor> favors, int layoutId,
			int[] viewIds) {
		this.context = context;
		this.favors = favors;
		this.layoutId = layoutId;
		this.viewIds = viewIds;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cellSize = context.getResources().getDimensionPixelOffset(
				R.dimen.img_round_normal);

		imageLoader = new ImageDownloader(context);
		imageLoader.setRequestTimeout(cellSize);
		imageLoader.setAnimationDuration(cellSize);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.image_error);

	}

	@Override
	public int getCount() {
		int count = favors.size();
		// Rounds up so a partial last row still counts: 7 favors give 7/3 = 2, plus 1 for the
		// remainder, so 3 rows.
		return count % 3 == 0 ? count / 3 : count / 3 + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns only the first favor of the row, at index 3 * position.
		return favors.get(position * 3);
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {

		FavorGridViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			holder = new FavorGridViewHolder();
			// viewIds must hold at least six ids: indices 0 to 2 are the three image views and 3
			// to 5 their name labels, in matching order.
			holder.image1 = (MyImageView) convertView
					.findViewById(viewIds[0]);
			holder.image2 = (MyImageView) convertView
					.findViewById(viewIds[1]);
			holder.image3 = (MyImageView) convertView
					.findViewById(viewIds[2]);
			holder.images = new MyImageView[] { holder.image1, holder.image2,
					holder.image3 };
			holder.name1 = (TextView) convertView.findViewById(viewIds[3]);
			holder.name2 = (TextView) convertView.findViewById(viewIds[4]);
			holder.name3 = (TextView) convertView.findViewById(viewIds[5]);
			holder.names = new TextView[] { holder.name1, holder.name2,
					holder.name3 };
			holder.row1 = (LinearLayout) convertView.findViewById(R.id.line1);
			holder.row2 = (LinearLayout) convertView.findViewById(R.id.line2);
			holder.row3 = (LinearLayout) convertView.findViewById(R.id.line3);
			holder.hooks = new MyImgViewHook[] {
					(MyImgViewHook) convertView
							.findViewById(R.id.btn_hook_1),
					(MyImgViewHook) convertView
							.findViewById(R.id.btn_hook_2),
					(MyImgViewHook) convertView
							.findViewById(R.id.btn_hook_3) };
			convertView.setTag(holder);
		} else {
			holder = (FavorGridViewHolder) convertView.getTag();
		}

		int dataSize = favors.size();
		for (int i = 0; i < holder.images.length; i++) {
			// Cells past the end of the list are not bound; with 7 favors, row 2 binds only index
			// 6.
			if (position * 3 + i < dataSize) {
				Favor favor = favors.get(position * 3 + i);
				MyImageView imageView = holder.images[i];
				String url = ImageUrlUtil.getImageUrl(cellSize,
						cellSize, favor.getStar().getAvatar());
				imageLoader.displaySimple(imageView, url, cellSize,
						cellSize, 2);
				imageView.setOnClickListener((View.OnClickListener) context);
				holder.names[i].setText(StringUtils.join(favor
						.getStar().getNames()));
				// Stores the favor on the image view so the shared click listener can tell which
				// favor was tapped.
				imageView.param1 = favor;
				holder.hooks[i].setSelected(favor.isSelected);
				holder.hooks[i].setVisibility(editMode ? View.VISIBLE
						: View.GONE);
			}
		}

		// 控制是否要显示
		holder.row1.setVisibility(View.VISIBLE);
		holder.row2.setVisibility(View.VISIBLE);
		holder.row3.setVisibility(View.VISIBLE);
		// All three cells were made visible first because a recycled row may have been a short
		// last row. Only the row at dataSize / 3 can be short: with 7 favors, position 2 matches
		// and left = 1, so line2 and line3 become INVISIBLE, which keeps their space so the lone
		// cell stays in its column.
		if (position == dataSize / 3) {
			int left = dataSize % 3;
			if (left == 0) {
				holder.row2.setVisibility(View.VISIBLE);
				holder.row3.setVisibility(View.VISIBLE);
			} else if (left == 1) {
				holder.row2.setVisibility(View.INVISIBLE);
				holder.row3.setVisibility(View.INVISIBLE);
			} else if (left == 2) {
				holder.row3.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Holds the views found in one inflated row; the arrays let getView reach the three cells by
	 * index i.
	 */
	static class FavorGridViewHolder {
		MyImageView image1;
		MyImageView image2;
		MyImageView image3;

		MyImageView[] images;

		TextView name1;
		TextView name2;
		TextView name3;

		TextView[] names;
		LinearLayout row1;
		LinearLayout row2;
		LinearLayout row3;
		
		MyImgViewHook[] hooks;
	}

}
