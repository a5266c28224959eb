/*
 * Shows one row per UserCloud purchase record, with the buyer's avatar, display name, local buy
 * time and copy count. Rows are recycled through a RecordHolder kept as the view's tag. The avatar
 * sends clicks to the Context, which must implement View.OnClickListener, with the buyer user as
 * its tag.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.UserCloud;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserCloudAdapter extends BaseAdapter {

	private List<UserCloud> userCloudList;
	private Context context;

	public UserCloudAdapter(List<UserCloud> userCloudList, Context context) {
		this.userCloudList = userCloudList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return userCloudList.size();
	}

	@Override
	public Object getItem(int i) {
		return userCloudList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are list positions, so they are not tied to the records themselves.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		RecordHolder holder;
		if (view == null) {
			// Inflated without a parent, so the root's layout parameters from the XML are not
			// applied against the list.
			view = LayoutInflater.from(context).inflate(R.layout.item_yungou_record, null);
			holder = new RecordHolder();
			view.setTag(holder);
			holder.headerImage = (ImageView) view.findViewById(R.id.img_header);
			// The Context must implement View.OnClickListener; its click receives the user stored
			// in the header image's tag.
			holder.headerImage.setOnClickListener((OnClickListener) context);
			holder.userNameText = (TextView) view.findViewById(R.id.tv_user_name);
			holder.timeText = (TextView) view.findViewById(R.id.text_time);
			holder.countText = (TextView) view.findViewById(R.id.tv_count);
			
		} else {
			holder = (RecordHolder) view.getTag();

		}
		// Any exception while binding is printed and swallowed, and the row is still returned. On
		// a recycled view, fields not yet set keep the text of the row's earlier record.
		try {
			UserCloud userCloud = userCloudList.get(i);
			String imageName = userCloud.user.avatar.url;
			holder.headerImage.setTag(userCloud.user);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

			Calendar calendar = Calendar.getInstance();
			int ZONE = calendar.get(Calendar.ZONE_OFFSET);
			int DST = calendar.get(Calendar.DST_OFFSET);
			// Only the first 23 characters are parsed, in the device zone, and then shifted by the
			// zone plus DST offsets; if parsing fails, the current time is shown.
			String timeData = userCloud.buy_time.substring(0, 23);
			Date date = new Date();
			try {
				// shift the parsed time by the local zone and DST offsets
				date.setTime(DST + ZONE + sdf.parse(timeData).getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			holder.timeText.setText("云购时间："+sdf.format(date).substring(0, 10) + " "
					+ sdf.format(date).substring(11, 23));
			ImageLoaderHelper.displayRounded(imageName, holder.headerImage, R.drawable.icon_menu_account_n, 360);
			// A nick shorter than one character, that is an empty one, falls back to the username.
			holder.userNameText.setText((userCloud.user.nick.length()<1)?userCloud.user.username:userCloud.user.nick);
			holder.countText.setText(String.valueOf(userCloud.buy_copies));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	static class RecordHolder {
		ImageView headerImage;
		TextView userNameText;
		ImageView badgeImage;
		TextView timeText;
		TextView countText;
		View rootView;
	}
}
