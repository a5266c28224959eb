/*
 * Supplies the rows of a horizontal list of recommendations, where each `Recommend`'s
 * `object_type` decides whether its `object_no` is shown as a group, a star or a user. One
 * `ImageDownloader` is set up in the constructor and shared by all rows. Each row resets that
 * loader's error drawable before it loads an image. Row clicks go to the `Context`, which must
 * implement `View.OnClickListener`. The clicked `Recommend` rides along as the tag of the item
 * view.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.star.Star;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Recommend;
import com.selrivio.model.user.User;

import java.util.List;

public class RecommendHorizontalAdapter extends BaseAdapter {

	/**
	 * Shown as a user row's info text when that user's intro is empty.
	 */
	private String emptyText = "";
	/**
	 * Shared by every row, so an error drawable set for one row stays in effect until the next row
	 * sets its own.
	 */
	private ImageDownloader imageLoader = null;
	private List<Recommend> recommends;
	private Context context;
	LayoutInflater inflater;
	int layoutId;

	/**
	 * The list is kept by reference, not copied, so the caller's later changes reach this adapter.
	 * The context is cast to `View.OnClickListener` in `getView`.
	 */
	public RecommendHorizontalAdapter(Context context,int layoutId,
			List<Recommend> recommends) {
		
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.layoutId = layoutId;
		this.recommends = recommends;

		imageLoader = new ImageDownloader(context);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.bg_user_no_squre_116);
		emptyText = context.getString(R.string.fans_10);

		// scale factor from dpi when known, else the screen density
		if (FieldSizeConfig.getInstance().dpi > 0) {
			// For example, a dpi of 240 gives a scale of 1.5.
			this.scale = FieldSizeConfig.getInstance().dpi / 160.0f;
		} else {
			this.scale = FieldSizeConfig.getInstance().density;
		}
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public long getItemId(int position) {
		// The id is the item's `hashCode`, so it follows the `Recommend` object, not its position,
		// as `hasStableIds` promises.
		return getItem(position).hashCode();
	}

	@Override
	public Object getItem(int position) {
		return recommends.get(position);
	}

	@Override
	public int getCount() {
		return recommends.size();
	}

	/**
	 * Multiplies the dp sizes passed to the image loader in `getView`.
	 */
	private float scale;

	/**
	 * Caches the row's child views so a recycled row skips the `findViewById` lookups.
	 */
	static class GroupViewHolder {
		TextView nameView;
		ImageView headerView;
		TextView infoView;
		RelativeLayout itemView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GroupViewHolder holder = null;

		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(layoutId, parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.text_group_name);
			holder.headerView = (ImageView) convertView
					.findViewById(R.id.img_header);
			holder.itemView = (RelativeLayout) convertView
					.findViewById(R.id.hlistview_item);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.text_group_info);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// An empty list already makes `getCount` return 0, so this check only matters if the list
		// is emptied while a row is still being drawn.
		if (!recommends.isEmpty()) {

			Recommend recommend = recommends.get(position);
			// The three type checks are separate ifs. A type that matches none leaves a recycled
			// row showing its earlier text, image and tag.
			if (recommend.object_type.equals("group")) {
				Group group = (Group) recommend.object_no;
				imageLoader.setErrorResId(R.drawable.image_error);
				// Sizes round to the nearest pixel: at scale 1.5, 58 dp becomes (int)(87 + 0.5) =
				// 87 and 65 dp becomes (int)(97.5 + 0.5) = 98.
				imageLoader.displaySimple(
						holder.headerView,
						group.getLogo().getUrl(),
						(int) (58 * this.scale + 0.5f),
						(int) (65 * this.scale + 0.5f),
						0);
				holder.nameView.setText(group.title);
				holder.infoView.setText(group.getIntro());
				// The shared click listener gets the `Recommend` back from this tag.
				holder.itemView.setTag(recommend);
				holder.itemView.setOnClickListener((View.OnClickListener) context);
			}
			
			if (recommend.object_type.equals("star")) {
				Star star = (Star) recommend.object_no;
				imageLoader.setErrorResId(R.drawable.image_error);
				imageLoader.displaySimple(
						holder.headerView,
						star.avatar.getUrl(),
						(int) (58 * this.scale + 0.5f),
						(int) (65 * this.scale + 0.5f),
						2);
				
				// `names` holds comma-separated names and only the first is shown: "a,b" gives
				// "a". A string with no comma is shown whole.
				String[] info = star.names.split(",");
				holder.nameView.setText(info[0]);
				String contentText = BeautyInfo.joinTags(star.getTags());
				holder.infoView.setText(contentText);
				holder.itemView.setTag(recommend);
				holder.itemView.setOnClickListener((View.OnClickListener) context);
			}

			if (recommend.object_type.equals("user")) {
				// User rows use their own error drawable. The next group or star row sets the
				// general one back before it loads.
				imageLoader.setErrorResId(R.drawable.bg_user_no_116);
				
				User user = (User) recommend.object_no;
				imageLoader.displaySimple(
						holder.headerView,
						user.avatar.getUrl(),
						(int) (58 * this.scale + 0.5f),
						(int) (65 * this.scale + 0.5f),
						2);
				// An empty nick falls back to the username.
				String name = user.nick.equals("") ? user.username : user.nick;
				holder.nameView.setText(name);
				holder.infoView.setText(user.intro.equals("") ? emptyText
						: user.intro);
				holder.itemView.setTag(recommend);
				holder.itemView.setOnClickListener((View.OnClickListener) context);
			}
		}

		return convertView;
	}

}
