/*
 * Renders a list of favorited topics. Each row shows the topic title, its group's title (or a "no
 * group" string), the sum of comment and post counts, and a like count with an icon. The icon
 * reflects the topic's liked state and a night-mode flag that is read once from the "FieldUser"
 * preferences when the adapter is created. A time view is made invisible when
 * DateUtil.isNotEarlier judges the last view time to be not earlier than the topic's latest post.
 * A selectable image appears only while showImage is true. Row clicks go to the context as a
 * listener, with the Favor in the row's tag; both praise views carry the Topic.
 */
package com.selrivio.adapter3;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.config2.DateUtil;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.topic.Favor;
import com.selrivio.model.topic.Topic;
import com.selrivio.view.BtnPraise;
import com.selrivio.view.MyImgViewHook;

import java.util.List;

public class FavorListAdapter extends BaseAdapter {
	private static final boolean debug = DebugState.monitorEnabled;
	private static String logTag = "InvitationItemAdapter";
	private int layoutId;
	private Context context;
	private List<Favor> favors;
	private int[] textIds;
	private String[] labels;
	private ImageDownloader imageLoader = null;
	private LayoutInflater inflater;
	/**
	 * Public switch for the selection image; it is read in getView, so a change affects rows only
	 * when they are next bound.
	 */
	public boolean showImage=false;
	/**
	 * Read once in the constructor; a later change to the preference is not seen by this adapter.
	 */
	private boolean nightMode;

	/**
	 * textItemIds must hold, in order, the title, group, count, selection image and time view ids;
	 * the layout also needs btn_praise, text_praise and line_parent.
	 */
	public FavorListAdapter(Context context, List<Favor> favors, int res,
			int[] textItemIds) {
		this.context = context;
		this.favors = favors;
		this.layoutId = res;

		this.textIds = textItemIds;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(this.context);
		imageLoader.setRequestTimeout(100);
		imageLoader.setAnimationDuration(100);
		imageLoader.setLoadType(1);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setErrorResId(R.drawable.image_error);
		
		final SharedPreferences userPref = context.getSharedPreferences(
				"FieldUser", Context.MODE_PRIVATE);
		nightMode=userPref.getBoolean("night_mode", false);
	}

	@Override
	public int getCount() {
		return this.favors.size();
	}

	@Override
	public Object getItem(int position) {
		return this.favors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FavorViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(this.layoutId, parent, false);
			holder = new FavorViewHolder();
			holder.titleText = ((TextView) convertView
					.findViewById(textIds[0]));
			holder.groupText = ((TextView) convertView
					.findViewById(textIds[1]));
			holder.countText = ((TextView) convertView
					.findViewById(textIds[2]));
			holder.image=(MyImgViewHook)convertView.findViewById(textIds[3]);
			holder.timeText=(TextView)convertView.findViewById(textIds[4]);
			
			holder.praiseButton=(ImageButton)convertView
					.findViewById(R.id.btn_praise);
			holder.praiseCountText=(TextView)convertView
					.findViewById(R.id.text_praise);
			// The BtnPraise is built once per inflated row and then travels with the holder
			// through recycling.
			holder.praise = new BtnPraise(this, holder.praiseButton,holder.praiseCountText,this.context);
			
			
			holder.lineParent=convertView.findViewById(R.id.line_parent);
			
			convertView.setTag(holder);
		} else {
			holder = (FavorViewHolder) convertView.getTag();
		}

		Favor favor = this.favors.get(position);

		holder.titleText.setText(favor.getTopic().title);
		
		holder.timeText.setVisibility(View.VISIBLE);
		boolean isPast=false;
		
		isPast=DateUtil.isNotEarlier(favor.getLast_view_time(), favor.topic.latest_post_time);
		// When the last view time is the empty string, the favor's create_time is compared with
		// the latest post time instead.
		if(favor.last_view_time.equals("")){
			isPast=DateUtil.isNotEarlier(favor.create_time,favor.topic.latest_post_time);
		}
		if(isPast){
			// INVISIBLE rather than GONE keeps the time view's space, so the row layout does not
			// shift.
			holder.timeText.setVisibility(View.INVISIBLE);
		}else{
			holder.timeText.setVisibility(View.VISIBLE);
		}
		
		if (favor.getTopic().group == null) {
			holder.groupText.setText(context.getResources().getString(R.string.text_group_no_exsit));
		} else {
			holder.groupText.setText(favor.getTopic().group.getTitle());
		}
		
		
		Topic topic=favor.topic;
		// Appending "" makes a String; setText with a bare int would be taken as a string resource
		// id.
		holder.praiseCountText.setText(topic.stat.like_count+"");
		if (topic.is_liked) {
			if(nightMode){
				holder.praiseButton.setImageResource(R.drawable.icon_praise_s_night);
			}else{
				holder.praiseButton.setImageResource(R.drawable.icon_praise_s);
			}
		} else {
			if(nightMode){
				holder.praiseButton.setImageResource(R.drawable.icon_praise_night);
			}else{
				holder.praiseButton.setImageResource(R.drawable.icon_praise);
			}
		}
		// Both praise views carry the Topic, so whatever handles them can reach the current row's
		// topic.
		holder.praiseCountText.setTag(topic);
		holder.praiseButton.setTag(topic);
		
		
		//绑定监听
		holder.lineParent.setOnClickListener((View.OnClickListener) context);
		// The tag is replaced on every bind, so one shared listener reads the Favor of whichever
		// row was clicked.
		holder.lineParent.setTag(favor);
		
		
		// Java adds left to right, so the two ints are summed before the string join, e.g. 3
		// comments and 4 posts give "7", not "34".
		holder.countText.setText(favor.topic.stat.comment_count+favor.topic.stat.post_count+"");
		
		
		holder.image.setSelected(favor.isSelected);
		// The image view is given the row position alongside favor.isSelected.
		holder.image.position=position;
		if(showImage){
			holder.image.setVisibility(View.VISIBLE);
		}else{
			holder.image.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class FavorViewHolder {
		TextView titleText;
		TextView timeText;
		TextView groupText;
		TextView countText;
		
		View lineParent;
		
		MyImgViewHook image;
		
		
		ImageButton praiseButton;
		BtnPraise praise;
		TextView praiseCountText;
	}
}
