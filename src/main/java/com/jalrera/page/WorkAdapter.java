/*
 * Binds works to rows of a layout chosen by the caller, which must contain work_cover, tv_issue_no
 * and tv_work_title. Row views are cached in a WorkViewHolder stored in the row's tag when the row
 * is first inflated, and every bind refills cover, issue number and title from the shared works
 * list. Callers change that list and then call notifyDataSetChanged.
 */
package com.jalrera.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.Work;

import java.util.List;

/**
 * Works of an album: cover, issue number and title.
 */
public class WorkAdapter extends BaseAdapter {

	private List<Work> works;
	private int layoutRes;
	private LayoutInflater inflater;

	public WorkAdapter(Context context, List<Work> works, int layoutRes) {
		this.works = works;
		this.layoutRes = layoutRes;
		inflater = LayoutInflater.from(context);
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

	static class WorkViewHolder {
		ImageView cover;
		TextView issueNo;
		TextView workTitle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, parent, false);
			holder = new WorkViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.work_cover);
			holder.issueNo = (TextView) convertView.findViewById(R.id.tv_issue_no);
			holder.workTitle = (TextView) convertView.findViewById(R.id.tv_work_title);
			convertView.setTag(holder);
		} else {
			holder = (WorkViewHolder) convertView.getTag();
		}
		// work.cover is read directly, so every work needs a cover object.
		Work work = works.get(position);
		// An empty cover url shows the fixed no-video image instead of starting a load.
		if ("".equals(work.cover.url)) {
			holder.cover.setImageResource(R.drawable.image_no_vedio_info);
		} else if (ImageLoaderHelper.isInited()) {
			ImageLoaderHelper.displayImage(work.cover.url, holder.cover, R.drawable.image_loading);
		}
		holder.issueNo.setText(work.issue_no);
		holder.workTitle.setText(work.title);
		return convertView;
	}
}
