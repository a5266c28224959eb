/*
 * Lists the posts made by one user, with that user's avatar, nick and level badge repeated on
 * every row. Each row also shows the post's relative time, its original topic title, its content
 * and up to three attached images in Fresco SimpleDraweeViews. The badge background is picked from
 * level ranges. The image strip's visibility follows the image count. Row clicks go to the context
 * as a listener, with the Poster in the tag, but only for posts that have a topic.
 */
package com.selrivio.adapter3;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.config2.DateUtil;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.image.Image;
import com.selrivio.model.topic.Poster;
import com.selrivio.model.user.User;

import java.util.List;

public class PosterListAdapter extends BaseAdapter {
	private static final boolean debug = DebugState.monitorEnabled;
	private static String logTag = "InvitationItemAdapter";
	private int layoutId;
	private Context context;
	private List<Poster> posters;
	private ImageDownloader imageLoader = null;
	private LayoutInflater inflater;
	/**
	 * Pixel value read from a dimension resource in the constructor and passed twice to
	 * displaySimple for every avatar.
	 */
	private int headerRadius = 0;
	/**
	 * The single user whose avatar, nick and level appear on every row, whichever poster is bound.
	 */
	private User user;

	/**
	 * The layout must contain img_header, text_user_name, text_time, text_title, text_content,
	 * tv_level, line_parent, ll_image and image1 to image3.
	 */
	public PosterListAdapter(Context context, List<Poster> posters, User user, int layoutId) {
		this.context = context;
		this.posters = posters;
		this.layoutId = layoutId;
		this.user = user;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(this.context);
		imageLoader.setRequestTimeout(100);
		imageLoader.setAnimationDuration(100);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.icon_menu_account_n);
		imageLoader.setErrorResId(R.drawable.icon_menu_account_n);
		headerRadius = context.getResources().getDimensionPixelOffset(R.dimen.img_floor_header_round);
	}

	@Override
	public int getCount() {
		return posters.size();
	}

	@Override
	public Object getItem(int position) {
		return posters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PosterViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			holder = new PosterViewHolder();
			holder.headerImage = (ImageView) convertView.findViewById(R.id.img_header);
			holder.userNameText = (TextView) convertView.findViewById(R.id.text_user_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
			holder.titleText = (TextView) convertView.findViewById(R.id.text_title);
			holder.contentText = (TextView) convertView.findViewById(R.id.text_content);
			holder.levelText = (TextView) convertView.findViewById(R.id.tv_level);

			holder.lineParent=convertView.findViewById(R.id.line_parent);
			
			holder.imageLayout=(LinearLayout)convertView.findViewById(R.id.ll_image);
			holder.image1=(SimpleDraweeView)convertView.findViewById(R.id.image1);
			holder.image2=(SimpleDraweeView)convertView.findViewById(R.id.image2);
			holder.image3=(SimpleDraweeView)convertView.findViewById(R.id.image3);
			convertView.setTag(holder);
		} else {
			holder = (PosterViewHolder) convertView.getTag();
		}
		Poster poster = posters.get(position);
		
		// The avatar is requested again on every bind, since a recycled header view may show
		// another image.
		imageLoader.displaySimple(holder.headerImage, user
				.getAvatar().getUrl(), headerRadius, headerRadius, 2);
		
		holder.userNameText.setText(user.nick);
		holder.timeText.setText(DateUtil.timeAgo(poster.getCreate_time()));
		// A post without a topic shows only the prefix and the colon as its title.
		holder.titleText.setText(context.getResources().getString(R.string.text_original_topic) + "："
				+ (poster.getTopic() != null ? poster.getTopic().title : ""));
		holder.contentText.setText(context.getResources().getString(R.string.text_huifu) + "："
				+ poster.getContent());
		// 等级设置
		String level = "LV" + user.grade.level;
		holder.levelText.setText(level);
		// Ranges are up to 3, 4–6, 7–9, 10–12, 13–15 and 16, e.g. level 8 gets background9. Above
		// 16 no branch runs and the badge keeps whatever background it already had.
		if (user.grade.level <= 3) {
			holder.levelText.setBackgroundResource(R.drawable.shape_lv_background3);
		} else if (user.grade.level <= 6) {
			holder.levelText.setBackgroundResource(R.drawable.shape_lv_background6);
		} else if (user.grade.level <= 9) {
			holder.levelText.setBackgroundResource(R.drawable.shape_lv_background9);
		} else if (user.grade.level <= 12) {
			holder.levelText.setBackgroundResource(R.drawable.shape_lv_background12);
		} else if (user.grade.level <= 15) {
			holder.levelText.setBackgroundResource(R.drawable.shape_lv_background15);
		} else if (user.grade.level <= 16) {
			holder.levelText.setBackgroundResource(R.drawable.shape_lv_background16);
		}
		
		List<Image> images=poster.images;
		int count=images.size();
		// Images fill image1, image2 and image3 in order. The break at i == 2 stops after the
		// third, so with 5 images only the first three are shown, and draweeView is never left
		// null.
		for(int i=0;i<count;i++){
			String imgUrl=images.get(i).url;
			SimpleDraweeView draweeView=null;
			switch (i) {
			case 0:
				draweeView=holder.image1;
				break;
			case 1:
				draweeView=holder.image2;
				break;
			case 2:
				draweeView=holder.image3;
				break;
			}
			draweeView.setImageURI(Uri.parse(imgUrl));
			if(i==2){
				break;
			}
		}
		// Visibility follows the raw count. The default case covers three or more images, and zero
		// hides the whole container as well as every image view.
		switch(count){
		case 0:
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
			break;
		case 1:
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.VISIBLE);
			break;
		default:
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			holder.imageLayout.setVisibility(View.VISIBLE);
			break;
		}
		
		// Rows whose post has no topic get no listener or tag set during this bind.
		if (poster.topic != null) {
			holder.lineParent.setOnClickListener((View.OnClickListener) context);
			holder.lineParent.setTag(poster);
		} 
		return convertView;
	}

	static class PosterViewHolder {
		ImageView headerImage;
		TextView userNameText;
		TextView timeText;
		TextView titleText;
		TextView contentText;
		TextView levelText;

		View lineParent;

		LinearLayout imageLayout;
		SimpleDraweeView image1;
		SimpleDraweeView image2;
		SimpleDraweeView image3;
	}
}
