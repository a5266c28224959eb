package com.welbelio.lu.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.model.topic.Group;

import java.util.List;

/**
 * Cells of the home screen's group grid: the group title, shown selected while isSelected is set.
 * While isShow is set the cell's delete icon shows; its tag is the group's list index and a tap
 * on it goes to the listener.
 */
public class DraggableGridAdapter extends ArrayAdapter<Group> {

	private View.OnClickListener listener;
	private int resource;

	public DraggableGridAdapter(Context context, View.OnClickListener listener, int resource, List<Group> groups) {
		super(context, resource, groups);
		this.listener = listener;
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		Group group = getItem(position);
		TextView title = (TextView) convertView.findViewById(R.id.tv_item_name);
		title.setText(group.title);
		title.setSelected(group.isSelected);
		View delete = convertView.findViewById(R.id.iv_item_delete);
		delete.setVisibility(group.isShow ? View.VISIBLE : View.GONE);
		delete.setTag(Integer.valueOf(position));
		delete.setOnClickListener(listener);
		return convertView;
	}
}
