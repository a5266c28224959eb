/*
 * Lists work comments as rows showing the work's cover, a half-star rating icon, issue number and
 * title. getView recycles row views through a WorkViewHolder kept in the view's tag, loads covers
 * through one ImageDownloader configured in the constructor, and hands the rating to showScore.
 * dpToPx converts the fixed cover size from dp to pixels using the shared FieldSizeConfig.
 */
package com.selrivio.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.Work;

import java.util.List;

public class WorkAdapter extends BaseAdapter {
	
	private static String TAG = "MyWorkAdapter";
	private ImageDownloader imageLoader = null;
	private Context context;
	private List<Work.WorkComment> works;
	private int unusedIndex = 0;
	private int layoutRes;
	private LayoutInflater inflater;
	private int coverWidth;
	private int coverHeight;
	
	
	
	public WorkAdapter(Context context, List<Work.WorkComment> works, int layoutRes) {
		this.context = context;
		this.works = works;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater) context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Cover size in pixels is computed once; at a density of 3, 64 dp by 80 dp becomes 192 by
		// 240 pixels.
		coverWidth = dpToPx(64);
		coverHeight = dpToPx(80);
		imageLoader = new ImageDownloader(this.context);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.image_error);
		imageLoader.radian = 4;
	}
	
	@Override
	public int getCount() {
		return works.size();
	}

	@Override
	public Object getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkViewHolder myHolder = null;
		// A row is inflated only when there is nothing to recycle; otherwise the holder from its
		// tag is reused, so every view below must be set on each call.
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, parent,
					false);
			myHolder = new WorkViewHolder();
			myHolder.cover = (ImageView) convertView
					.findViewById(R.id.work_cover);
			myHolder.starIcon = (ImageView) convertView
					.findViewById(R.id.iv_star_icon);
			myHolder.issueNo = (TextView) convertView
					.findViewById(R.id.tv_issue_no);
			myHolder.workTitle = (TextView) convertView
					.findViewById(R.id.tv_work_title);
			myHolder.noRateText = (TextView) convertView
					.findViewById(R.id.text_no_rate);
			convertView.setTag(myHolder);
		} else {
			myHolder = (WorkViewHolder) convertView.getTag();
		}
		Work.WorkComment work = works.get(position);
		String url = work.work.cover.url;
		// A null or empty cover URL shows a fixed drawable; setting it here also replaces a cover
		// left on a recycled row.
		if (url != null && !"".equals(url)) {
			imageLoader.displaySimple(myHolder.cover, url, coverWidth, coverHeight, 1);
		}else{
			myHolder.cover.setImageResource(R.drawable.image_no_vedio_info);
		}
		// avg_score is a string and must parse as a float.
		showScore(work.work.stat.avg_score, myHolder.starIcon, myHolder.noRateText);
		myHolder.issueNo.setText(work.work.issue_no);
		myHolder.workTitle.setText(work.work.title);
		return convertView;
	}
	
	/**
	 * Maps the score to a half-star icon by rounding up to the next multiple of 0.5: 3.2 shows
	 * small3_5 and 4.0 shows small4_0. Scores of zero or below, above 5, or NaN, for which every
	 * comparison is false, hide the icon and show the no-rating text instead.
	 */
	public void showScore(String score, ImageView starIcon, TextView noRateText) {
		// Throws NumberFormatException for text that is not a number and NullPointerException for
		// null.
		float s = Float.parseFloat(score);
		if (s <= 0) {
			starIcon.setVisibility(View.GONE);
			noRateText.setVisibility(View.VISIBLE);
		} else {
			// Each branch sets both visibilities because a recycled row may still hold the
			// opposite state from its previous score.
			if (s <= 0.5f) {
				starIcon.setImageResource(R.drawable.small0_5);
				starIcon.setVisibility(View.VISIBLE);
				noRateText.setVisibility(View.GONE);
			} else if (s <= 1.0f) {
				starIcon.setImageResource(R.drawable.small1_0);
				starIcon.setVisibility(View.VISIBLE);
				noRateText.setVisibility(View.GONE);
			} else if (s <= 1.5f) {
				starIcon.setImageResource(R.drawable.small1_5);
				starIcon.setVisibility(View.VISIBLE);
				noRateText.setVisibility(View.GONE);
			} else if (s <= 2.f) {
				starIcon.setImageResource(R.drawable.small2_0);
				starIcon.setVisibility(View.VISIBLE);
				noRateText.setVisibility(View.GONE);
			} else if (s <= 2.5f) {
				starIcon.setImageResource(R.drawable.small2_5);
				starIcon.setVisibility(View.VISIBLE);
				noRateText.setVisibility(View.GONE);
			} else if (s <= 3.f) {
				starIcon.setImageResource(R.drawable.small3_0);
				starIcon.setVisibility(View.VISIBLE);
				noRateText.setVisibility(View.GONE);
			} else if (s <= 3.5f) {
				starIcon.setImageResource(R.drawable.small3_5);
				starIcon.setVisibility(View.VISIBLE);
				noRateText.setVisibility(View.GONE);
			} else if (s <= 4.0f) {
				starIcon.setImageResource(R.drawable.small4_0);
				starIcon.setVisibility(View.VISIBLE);
				noRateText.setVisibility(View.GONE);
			} else if (s <= 4.5f) {
				starIcon.setImageResource(R.drawable.small4_5);
				starIcon.setVisibility(View.VISIBLE);
				noRateText.setVisibility(View.GONE);
			} else if (s <= 5.0f) {
				starIcon.setImageResource(R.drawable.small5_0);
				starIcon.setVisibility(View.VISIBLE);
				noRateText.setVisibility(View.GONE);
			}else {
				starIcon.setVisibility(View.GONE);
				noRateText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Uses the configured dpi scaled against the 160 dpi baseline, and falls back to the
	 * configured density when dpi is zero or negative.
	 */
	public static int dpToPx(float dp) {
		float density = 0f;
		FieldSizeConfig config = FieldSizeConfig.getInstance();
		if (config.dpi > 0) {
			density = config.dpi / 160f;
		} else {
			density = config.density;
		}
		// Adding 0.5 before the cast rounds positive results to the nearest pixel: 3 dp at 420 dpi
		// is 7.875, which becomes 8.
		return (int) (dp * density + 0.5f);
	}
	
	static class WorkViewHolder {
		ImageView cover;
		ImageView starIcon;
		TextView issueNo;
		TextView workTitle;
		TextView noRateText;
	}
}
