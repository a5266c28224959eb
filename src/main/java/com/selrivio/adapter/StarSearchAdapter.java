/*
 * Lists named entries, each a map whose value under keys[0] is a string starting with a
 * six-character type prefix. getView inflates a fixed row layout and caches its two views in a
 * holder. It strips the prefix for the name text and uses the prefix to pick a user, topic or
 * group icon.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.image.cache.ImageDownloader;

import java.util.List;
import java.util.Map;

public class StarSearchAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> data;
	private int layoutResId;// 选项布局资源ID
	private String[] keys;// Map中的key数组，用以限定数据取值
	private int[] ids;// 选项布局中的控件ID
	private LayoutInflater inflater;
	private ImageDownloader imageLoader = null;
	private boolean nightMode = false;
	
	public StarSearchAdapter(Context context, List<Map<String, Object>> data,
			int resId, String[] keys, int[] ids) {
		this.context = context;
		this.data = data;
		this.layoutResId = resId;
		this.keys = keys;
		this.ids = ids;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		 // The night-mode flag is read once from the "FieldUser" preferences, default false, so a
		 // later change does not reach an existing adapter.
		 nightMode = this.context
					.getSharedPreferences("FieldUser",
							Context.MODE_PRIVATE).getBoolean("night_mode", false);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StarSearchViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_star_search_listview,parent,false);
			holder = new StarSearchViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.text_icon);
			convertView.setTag(holder);
		} else {
			holder = (StarSearchViewHolder) convertView.getTag();
		}
		// For "type_tfoo" the prefix is "type_t", so "foo" shows with the topic icon. A value
		// shorter than six characters makes substring throw, and an unknown prefix leaves the
		// recycled row's earlier name and icon.
		Map<String, Object> map = data.get(position);
		// 取值的前6个字符为类型前缀，其后为显示的名称
		if(((String)map.get(keys[0])).substring(0, 6).equals("type_u")){
			holder.name.setText(((String) map.get(keys[0])).substring(6));
			holder.icon.setImageResource(R.drawable.icon_user);
		}
		else if(((String)map.get(keys[0])).substring(0, 6).equals("type_t")){
			holder.name.setText(((String) map.get(keys[0])).substring(6));
			holder.icon.setImageResource(R.drawable.icon_topic);
		}
		else if(((String)map.get(keys[0])).substring(0, 6).equals("type_g")){
			holder.name.setText(((String) map.get(keys[0])).substring(6));
			holder.icon.setImageResource(R.drawable.icon_group);
		}

		return convertView;
	}

	/**
	 * Holds a row's icon and name views, stored in the row's tag for reuse.
	 */
	static class StarSearchViewHolder {
		ImageView icon;
		TextView name;
	}
	

}
