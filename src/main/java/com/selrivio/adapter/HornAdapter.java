/*
 * Shows chat-style horn messages with an avatar and sender name, newest first, by reading the list
 * back to front. Avatars load through an ImageDownloader that is set up once in the constructor,
 * with a size taken from a dimension resource and a default account icon. Tapping the avatar area
 * sends the click to the hosting context, which must implement View.OnClickListener, with the
 * message's user as the view tag.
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
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.Horn;

import java.util.List;

public class HornAdapter extends BaseAdapter {

	private Context context;
	private List<Horn> hornList;
	private LayoutInflater inflater;
	private ImageDownloader imageLoader = null;
	private int imageSize;

	public HornAdapter(Context context, List<Horn> hornList) {
		super();

		this.hornList = hornList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// The same pixel size serves as both the width and the height of every avatar request.
		imageSize = context.getResources().getDimensionPixelOffset(
				R.dimen.img_group_header_normal);
		
		imageLoader = new ImageDownloader(context);

		imageLoader.setRequestTimeout(imageSize);
		imageLoader.setAnimationDuration(imageSize);

		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.icon_menu_account_n);
		imageLoader.setErrorResId(R.drawable.icon_menu_account_n);
		imageLoader.setMaxRetries(R.drawable.icon_menu_account_n);
	}

	@Override
	public int getCount() {

		return hornList.size();
	}

	@Override
	public Object getItem(int position) {

		return hornList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		HornViewHolder viewHolder = null;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_horn, null);
			viewHolder = new HornViewHolder();
			viewHolder.messageText = (TextView) convertView
					.findViewById(R.id.tv_group_item);
			viewHolder.avatarImage = (ImageView) convertView
					.findViewById(R.id.chatlist_image_other);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.imageContainer = (RelativeLayout) convertView
					.findViewById(R.id.rv_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HornViewHolder) convertView.getTag();
		}

		// newest message first
		Horn horn = hornList.get(hornList.size() - 1 - position);
		// With 5 messages, position 0 reads index 4 and position 4 reads index 0.
		viewHolder.messageText.setText(horn.msg);

		String name = "";
		// An empty nick falls back to the username; a null nick would throw here.
		if (horn.user.nick.equals("")) {
			name = horn.user.username;
		} else {
			name = horn.user.nick;
		}

		viewHolder.nameText.setText(name);

		imageLoader.displaySimple(viewHolder.avatarImage,
				horn.user.avatar.getUrl(), imageSize, imageSize, 2);

		// When the URL is empty, the default icon is set directly after the load request.
		if (horn.user.avatar.getUrl().isEmpty())
			viewHolder.avatarImage
					.setImageResource(R.drawable.icon_menu_account_n);

		viewHolder.imageContainer.setOnClickListener((View.OnClickListener) context);
		// The tag hands the click handler the user whose avatar was tapped.
		viewHolder.imageContainer.setTag(horn.user);

		return convertView;
	}

	static class HornViewHolder {
		TextView nameText;
		TextView messageText;
		ImageView avatarImage;
		RelativeLayout imageContainer;
	}

}
