/*
 * Feeds a one-to-one chat list from a message list and shows it in reverse, so list position 0
 * shows the last element of the list. Each row is classed as sent or received by comparing the
 * message's sender id with the logged-in user's id. That class picks one of two row layouts and a
 * matching holder type, which is stored as the view's tag. The peer's avatar comes from the user
 * given to the constructor, while the own avatar comes from the application's current user, which
 * must be set before rows are drawn.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.ImP2p;
import com.selrivio.model.user.User;
import com.selrivio.image.cache.ImageDownloader;

import java.util.List;

/**
 * @Function: 单人聊天
 */
public class ChatP2pAdapter extends BaseAdapter {

	private List<ImP2p> messages;
	private LayoutInflater inflater;
	private Context context;
	private ImageDownloader imageLoader = null;
	private User user;
	/**
	 * Pixel size used as both width and height for avatar loads, read once from a dimension
	 * resource.
	 */
	private int imageSize;

	public ChatP2pAdapter(Context context, List<ImP2p> messages,User user) {
		this.messages = messages;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		imageLoader = new ImageDownloader(context);
		Resources resources = context.getResources();
		this.user = user;
		this.imageSize = resources.getDimensionPixelOffset(R.dimen.img_group_header_normal);
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.messages.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	// 1: 自己发出的消息, 0: 收到的消息
	@Override
	public int getItemViewType(int position) {
		// Positions map from the end: with 5 messages, position 0 reads index 4 and position 4
		// reads index 0. getView uses the same mapping, so both agree on which message a row
		// shows.
		ImP2p msg = this.messages.get(this.messages.size() - 1 - position);
		if (msg.sender_id.equals(LuApplication.currentUser.id)) {
			return 1;
		}
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		// With two types the list hands back only views of the same type, so the getTag casts
		// below always get the holder class that the layout was built with.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReceiverHolder fromHolder = new ReceiverHolder();
		SenderHolder toHolder = new SenderHolder();
		int messageType = getItemViewType(position);
		if(convertView == null){
			switch (messageType) {
				case 0:
					// With no parent given, the layout_ attributes on the row's root are not
					// applied when inflating.
					convertView = inflater.inflate(R.layout.item_imp2p_receiver, null);
					fromHolder.text = (TextView) convertView.findViewById(R.id.tv_group_item);
					fromHolder.avatar = (ImageView) convertView.findViewById(R.id.chatlist_image_other);
					fromHolder.loading = (ImageView) convertView.findViewById(R.id.img_loading);
					fromHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
					fromHolder.messageImage = (ImageView) convertView.findViewById(R.id.iv_message);
					convertView.setTag(fromHolder);
					break;
				case 1:
					convertView = inflater.inflate(R.layout.item_imp2p_sender, null);
					toHolder.text = (TextView) convertView.findViewById(R.id.tv_group_item);
					toHolder.avatar = (ImageView) convertView.findViewById(R.id.chatlist_image_other);
					toHolder.loading = (ImageView) convertView.findViewById(R.id.img_loading);
					toHolder.messageImage = (ImageView) convertView.findViewById(R.id.iv_message);
					toHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
					convertView.setTag(toHolder);
					break;
			}
		}else{
			switch (messageType) {
				case 0:
					fromHolder = (ReceiverHolder) convertView.getTag();
					break;
				case 1:
					toHolder = (SenderHolder) convertView.getTag();
					break;
			}
		}    	
    	
		switch (messageType) {
			case 0:
				ImP2p fromTip = this.messages.get(this.messages.size()-1-position);
				fromHolder.text.setText(fromTip.msg.text);
				// A nonzero coin amount replaces the message text, e.g. 5 gives the received-coins
				// notice with 5 in it.
				if (fromTip.msg.coin_amount != 0) {
					fromHolder.text.setText("你收到了对方"+fromTip.msg.coin_amount+"个金币");
				}
				// An image message hides the text and shows the picture, otherwise the reverse;
				// both visibilities are set each time because a recycled row may carry the other
				// state.
				if (fromTip.msg.image != null) {
					fromHolder.text.setVisibility(View.GONE);
					fromHolder.messageImage.setVisibility(View.VISIBLE);
					ImageLoaderHelper.displayImage(fromTip.msg.image.getUrl(),fromHolder.messageImage, R.color.gray_f0f0f0);
				} else {
					fromHolder.messageImage.setVisibility(View.GONE);
					fromHolder.text.setVisibility(View.VISIBLE);
				}
				imageLoader.displayWithPlaceholder(fromHolder.avatar, user.avatar.getUrl(), imageSize, imageSize, 0,2,fromHolder.loading);
				// The default avatar is set after the load call, so a peer with an empty avatar
				// URL ends with the placeholder drawable.
				if (user.avatar.getUrl().isEmpty()) {
					fromHolder.avatar.setImageResource(R.drawable.bg_user_no_150);
				}
				break;
			case 1:
				ImP2p toTip = this.messages.get(this.messages.size()-1-position);
				toHolder.text.setText(toTip.msg.text);
				if (toTip.msg.coin_amount != 0) {
					// Same as the received case, but the notice is worded as coins given by the
					// current user.
					toHolder.text.setText("你打赏了对方"+toTip.msg.coin_amount+"个金币");
				}
				imageLoader.displayWithPlaceholder(toHolder.avatar, LuApplication.currentUser.avatar.getUrl(), imageSize, imageSize, 0,2,toHolder.loading);
				if (toTip.msg.image != null) {
					toHolder.text.setVisibility(View.GONE);
					toHolder.messageImage.setVisibility(View.VISIBLE);
					ImageLoaderHelper.displayImage(toTip.msg.image.getUrl(),toHolder.messageImage, R.color.gray_f0f0f0);
				} else {
					toHolder.messageImage.setVisibility(View.GONE);
					toHolder.text.setVisibility(View.VISIBLE);
				}
				if (LuApplication.currentUser.avatar.getUrl().isEmpty()) {
					toHolder.avatar.setImageResource(R.drawable.bg_user_no_150);
				}
				break;
		}    	
		
		return convertView;
	}

	/**
	 * Holders cache a row's child views so findViewById runs only when a row is first inflated.
	 */
	static class ReceiverHolder {
		TextView text,name;
		ImageView avatar;
		ImageView loading;
		ImageView messageImage;
	}

	static class SenderHolder {
		TextView text,name;
		ImageView avatar;
		ImageView loading;
		ImageView messageImage;
	}

}
