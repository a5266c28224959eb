/*
 * Lays out a flat list of string maps, five entries per row. Each map needs a "type" and a
 * "content" key. The first entry of a row decides the row's shape: type "0" shows its content in
 * the buy-time text and hides the code strip. Type "1" shows the strip with its content in the
 * first slot, and any other type shows the strip with that slot blank. The other four entries fill
 * slots 2 to 5 the same way. getView reads indices 5n through 5n+4 for every row counted, so the
 * list length must be a multiple of five.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivio.R;

import java.util.HashMap;
import java.util.List;

public class CodeListAdapter extends BaseAdapter {

	private List<HashMap<String, String>> items;

	private int currentIndex = 0;

	private LayoutInflater inflater;
	private Context context;

	public CodeListAdapter(Context context, List<HashMap<String, String>> items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// For example, 10 entries give ceil(10 / 5.0) = 2 rows; an empty list gives 0.
		int result = (int) Math.ceil((double) items.size() / 5);
		return result;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CodeListHolder holder = new CodeListHolder();
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without adding the view to it.
			convertView = inflater.inflate(R.layout.item_shopping_yun_gou_code,
					parent, false);
			holder.buyTimeText = (TextView) convertView
					.findViewById(R.id.tv_buy_time);
			holder.codeLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_code);
			holder.codeText1 = (TextView) convertView.findViewById(R.id.text1);
			holder.codeText2 = (TextView) convertView.findViewById(R.id.text2);
			holder.codeText3 = (TextView) convertView.findViewById(R.id.text3);
			holder.codeText4 = (TextView) convertView.findViewById(R.id.text4);
			holder.codeText5 = (TextView) convertView.findViewById(R.id.text5);
			convertView.setTag(holder);
		} else {
			holder = (CodeListHolder) convertView.getTag();
		}
		// First entry of row n is index 5n; for example, row 1 starts at index 5.
		HashMap<String, String> item = items.get(position * 5);
		// Every map must contain "type", since equals is called on its value.
		if (item.get("type").equals("0")) {
			holder.buyTimeText.setVisibility(View.VISIBLE);
			// String.valueOf turns a missing content value into the text "null".
			holder.buyTimeText.setText(String.valueOf(item.get("content")));
			holder.codeLayout.setVisibility(View.GONE);
		} else if (item.get("type").equals("1")) {
			holder.buyTimeText.setVisibility(View.GONE);
			holder.codeLayout.setVisibility(View.VISIBLE);
			holder.codeText1.setVisibility(View.VISIBLE);
			holder.codeText1.setText(String.valueOf(item.get("content")));
		} else {
			// Any type other than "0" or "1" leaves the first slot blank but still holding its
			// width.
			holder.buyTimeText.setVisibility(View.GONE);
			holder.codeLayout.setVisibility(View.VISIBLE);
			holder.codeText1.setVisibility(View.INVISIBLE);
		}
		item = items.get(position * 5 + 1);
		// Type "0" in slots 2 to 5 changes nothing, so the slot keeps whatever the recycled view
		// last showed.
		if (item.get("type").equals("0")) {

		} else if (item.get("type").equals("1")) {
			holder.codeText2.setVisibility(View.VISIBLE);
			holder.codeText2.setText(String.valueOf(item.get("content")));
		} else {
			// INVISIBLE rather than GONE keeps the remaining codes in their columns.
			holder.codeText2.setVisibility(View.INVISIBLE);
		}
		item = items.get(position * 5 + 2);
		if (item.get("type").equals("0")) {

		} else if (item.get("type").equals("1")) {
			holder.codeText3.setVisibility(View.VISIBLE);
			holder.codeText3.setText(String.valueOf(item.get("content")));
		} else {
			holder.codeText3.setVisibility(View.INVISIBLE);
		}
		item = items.get(position * 5 + 3);
		if (item.get("type").equals("0")) {

		} else if (item.get("type").equals("1")) {
			holder.codeText4.setVisibility(View.VISIBLE);
			holder.codeText4.setText(String.valueOf(item.get("content")));
		} else {
			holder.codeText4.setVisibility(View.INVISIBLE);
		}
		item = items.get(position * 5 + 4);
		if (item.get("type").equals("0")) {

		} else if (item.get("type").equals("1")) {
			holder.codeText5.setVisibility(View.VISIBLE);
			holder.codeText5.setText(String.valueOf(item.get("content")));
		} else {
			holder.codeText5.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	static class CodeListHolder {
		TextView buyTimeText;
		TextView codeText1;
		TextView codeText2;
		TextView codeText3;
		TextView codeText4;
		TextView codeText5;
		LinearLayout codeLayout;
	}
}
