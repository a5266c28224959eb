/*
 * Shows a list of Cloud entries as a grid, three per row. getCount reports the number of rows.
 * getView fills the left, middle and right cells of row n from list indices 3n, 3n+1 and 3n+2, and
 * hides any cell that lies past the end of the list. Each visible cell shows the cloud number with
 * a suffix chosen by status. A cell is marked selected when its cloud_num matches the number given
 * at construction. Each cell carries its Cloud as the view tag and uses the context as click
 * listener, so the host reads the tapped Cloud from the clicked view's tag.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.model.Cloud;

import java.util.List;

public class CloudChooseAdapter extends BaseAdapter {

	private List<Cloud> cloudList = null;
	private Context context = null;

	/**
	 * Cloud number to highlight; this class has no setter for it, so a different selection needs a
	 * new adapter.
	 */
	private int selectedCloudNum;
	public CloudChooseAdapter(List<Cloud> list, Context context,
			int selectedCloudNum) {
		this.cloudList = list;
		this.context = context;
		this.selectedCloudNum = selectedCloudNum;
	}

	@Override
	public int getCount() {
		// Row count is ceil(size / 3): 7 clouds give ceil(2.33) = 3 rows, the last holding one
		// cloud; an empty list gives 0 rows.
		return (int) Math.ceil(cloudList.size() / 3.0);
	}

	@Override
	public Object getItem(int position) {
		return cloudList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CloudChooseHolder holder = new CloudChooseHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_yungou_choose, null);
			holder.leftText = (TextView) convertView.findViewById(R.id.tv_left);
			holder.middleText = (TextView) convertView
					.findViewById(R.id.tv_middle);
			holder.rightText = (TextView) convertView
					.findViewById(R.id.tv_right);
			holder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_left);
			holder.middleLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_middle);
			holder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_right);

			// Storing the holder as the tag lets recycled rows skip the findViewById lookups in
			// the branch above.
			convertView.setTag(holder);
		} else {
			holder = (CloudChooseHolder) convertView.getTag();
		}

		// Left cell of row n is list index 3n; for example, row 2 reads index 6, its middle cell
		// reads 7 and its right cell reads 8.
		if (position * 3 < cloudList.size()) {
			holder.leftLayout.setVisibility(View.VISIBLE);
			// Status 1 and status 2 each get their own suffix; any other status shows only the
			// number.
			if (cloudList.get(position * 3).status == 1) {
				holder.leftText.setText("第"
						+ cloudList.get(position * 3).cloud_num + "云(进行中)");
			} else if (cloudList.get(position * 3).status == 2) {
				holder.leftText.setText("第"
						+ cloudList.get(position * 3).cloud_num + "云(计算中)");
			} else {
				holder.leftText.setText("第"
						+ cloudList.get(position * 3).cloud_num + "云");
			}
			// Both the text and its layout get the selected flag so that selector drawables on
			// either can react; resetting to false matters because a recycled view keeps the state
			// of the row it showed before.
			if (selectedCloudNum == cloudList.get(position * 3).cloud_num) {
				holder.leftText.setSelected(true);
				holder.leftLayout.setSelected(true);
			} else {
				holder.leftText.setSelected(false);
				holder.leftLayout.setSelected(false);
			}
			// The context must implement View.OnClickListener, or this cast throws
			// ClassCastException.
			holder.leftLayout.setOnClickListener((View.OnClickListener) context);
			holder.leftLayout.setTag(cloudList.get(position * 3));
		} else {
			// INVISIBLE keeps the cell's space in the row, unlike GONE, so the remaining cells of
			// a short last row do not shift.
			holder.leftLayout.setVisibility(View.INVISIBLE);
		}

		if ((position * 3) + 1 < cloudList.size()) {
			holder.middleLayout.setVisibility(View.VISIBLE);
			if (cloudList.get(position * 3 + 1).status == 1) {
				holder.middleText.setText("第"
						+ cloudList.get(position * 3 + 1).cloud_num
						+ "云(进行中)");
			} else if (cloudList.get(position * 3 + 1).status == 2) {
				holder.middleText.setText("第"
						+ cloudList.get(position * 3 + 1).cloud_num
						+ "云(计算中)");
			} else {
				holder.middleText.setText("第"
						+ cloudList.get(position * 3 + 1).cloud_num + "云");
			}
			if (selectedCloudNum == cloudList.get(position * 3 + 1).cloud_num) {
				holder.middleText.setSelected(true);
				holder.middleLayout.setSelected(true);
			} else {
				holder.middleText.setSelected(false);
				holder.middleLayout.setSelected(false);
			}
			holder.middleLayout.setOnClickListener((View.OnClickListener) context);
			holder.middleLayout.setTag(cloudList.get(position * 3 + 1));
		} else {
			holder.middleLayout.setVisibility(View.INVISIBLE);
		}

		if ((position * 3) + 2 < cloudList.size()) {
			holder.rightLayout.setVisibility(View.VISIBLE);
			if (cloudList.get(position * 3 + 2).status == 1) {
				holder.rightText.setText("第"
						+ cloudList.get(position * 3 + 2).cloud_num + "云(进行中)");
			} else if (cloudList.get(position * 3 + 2).status == 2) {
				holder.rightText.setText("第"
						+ cloudList.get(position * 3 + 2).cloud_num + "云(计算中)");
			} else {
				holder.rightText.setText("第"
						+ cloudList.get(position * 3 + 2).cloud_num + "云");
			}
			if (selectedCloudNum == cloudList.get(position * 3 + 2).cloud_num) {
				holder.rightText.setSelected(true);
				holder.rightLayout.setSelected(true);
			} else {
				holder.rightText.setSelected(false);
				holder.rightLayout.setSelected(false);
			}
			holder.rightLayout.setOnClickListener((View.OnClickListener) context);
			holder.rightLayout.setTag(cloudList.get(position * 3 + 2));
		} else {
			holder.rightLayout.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches the three cell layouts and their texts for one row view.
	 */
	static class CloudChooseHolder {
		RelativeLayout leftLayout;
		RelativeLayout middleLayout;
		RelativeLayout rightLayout;

		TextView leftText;
		TextView middleText;
		TextView rightText;

	}

}
