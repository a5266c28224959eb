/*
 * Lists audio column episodes, binding each AudioColumn into a recycled item_audio_record row. An
 * episode with a non-empty audio URL is tappable and shows its stage number, and the play icon
 * marks selection and playback, its background becoming a running frame animation while isPlaying
 * is set. An episode without a URL is drawn grey as not started, with no click listener and no
 * tag. Clicks go to the Context, which must implement View.OnClickListener, and read the
 * AudioColumn from the parent view's tag.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.model.AudioColumn;

import java.util.List;

public class AudioColumnAdapter extends BaseAdapter {

	private Context context;
	private List<AudioColumn> columns;

	public AudioColumnAdapter(List<AudioColumn> columns, Context context) {
		super();
		this.columns = columns;
		this.context = context;
	}

	@Override
	public int getCount() {
		return columns.size();
	}

	@Override
	public Object getItem(int arg0) {
		return columns.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	static class ViewHolder {
		TextView titleText;//栏目标题
		TextView numText;//栏目编号
		TextView listenTimesText;//听的次数
		TextView replyTimesText;//评论次数
		TextView likeTimesText;//点赞次数
		ImageView playIcon;//正在播放动画
		View parentView;//父布局
		/**
		 * Default text colours read from the freshly inflated layout, so a recycled row that was
		 * greyed for a not-started episode can be restored.
		 */
		ColorStateList titleColors;//标题默认颜色
		ColorStateList numColors;//编号默认颜色
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder mh = null;
		if (arg1==null) {
			arg1 = LayoutInflater.from(context).inflate(R.layout.item_audio_record, null);
			mh = new ViewHolder();
			arg1.setTag(mh);
			mh.titleText = (TextView) arg1.findViewById(R.id.tv_audio_title);
			mh.numText = (TextView) arg1.findViewById(R.id.tv_audio_num);
			mh.titleColors = mh.titleText.getTextColors();
			mh.numColors = mh.numText.getTextColors();
			mh.parentView = arg1.findViewById(R.id.rl_parent);
			mh.playIcon = (ImageView) arg1.findViewById(R.id.iv_play_audio);
			mh.listenTimesText = (TextView) arg1.findViewById(R.id.tv_listen_times);
			mh.replyTimesText = (TextView) arg1.findViewById(R.id.tv_reply_times);
			mh.likeTimesText = (TextView) arg1.findViewById(R.id.tv_likes_times);
		}else{
			mh = (ViewHolder) arg1.getTag();
		}
		// Any failure, such as a null audio or stat object, is only printed, and the rest of the
		// row keeps whatever the recycled view last showed.
		try {
			AudioColumn ac = columns.get(arg0);
			if (!TextUtils.isEmpty(ac.audio.url)) {
				mh.titleText.setText(ac.title);
				mh.titleText.setTextColor(mh.titleColors);
				mh.numText.setTextColor(mh.numColors);
				mh.numText.setText("第"+ac.stage_no+"期");
				if (ac.isSelected) {
					mh.titleText.setSelected(true);
					mh.numText.setSelected(true);
					mh.playIcon.setVisibility(View.VISIBLE);
				}else{
					mh.playIcon.setVisibility(View.GONE);
					mh.titleText.setSelected(false);
					mh.numText.setSelected(false);
				}
				
				// The animation resource becomes the icon's background and is started here, as an
				// AnimationDrawable does not run on its own; otherwise the static rhythm_1 frame
				// is shown.
				if (ac.isPlaying) {
					mh.playIcon.setBackgroundResource(R.anim.anim_play_rhythm);
					AnimationDrawable ad = (AnimationDrawable) mh.playIcon.getBackground();
					ad.start();
				}else{
					mh.playIcon.setBackgroundResource(R.drawable.rhythm_1);
				}
				mh.parentView.setOnClickListener((View.OnClickListener) context);
				mh.parentView.setTag(ac);
			}else{//未开始
				mh.titleText.setText(ac.title);
				mh.titleText.setTextColor(Color.parseColor("#b4b4b4"));
				mh.numText.setText("（未开始）"+" 第"+ac.stage_no+"期");
				mh.numText.setTextColor(Color.parseColor("#b4b4b4"));
				mh.playIcon.setVisibility(View.GONE);
				// Removing the listener and tag keeps a recycled row from still opening the
				// episode it showed before.
				mh.parentView.setOnClickListener(null);
				mh.parentView.setTag(null);
				mh.titleText.setSelected(false);
				mh.numText.setSelected(false);
			}
			mh.listenTimesText.setText(String.valueOf(ac.metric_stat.play_count));
			mh.replyTimesText.setText(String.valueOf(ac.topic_stat.post_count));
			mh.likeTimesText.setText(String.valueOf(ac.topic_stat.like_count));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arg1;
	}

}
