/*
 * Shows a list of maps as rows of up to four image tiles with captions, where keys[0] to keys[3]
 * name the image URLs in each map and keys[4] to keys[7] the captions. Tile size comes from the
 * FieldSizeConfig screen width split four ways less margins, computed in the constructor and again
 * in getView while it is still below one pixel. Rows reuse their views through a ViewHolder in the
 * view tag, and a row whose first image value is "CreatePic" hides the first line layout and shows
 * the fifth. Each tile that gets an image is stamped with its row and slot and sends clicks to the
 * context, which must implement OnClickListener.
 */
package com.selrivio.adapter2;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.DebugState;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.view.MyImageView;

import java.util.List;
import java.util.Map;

public class InvitationGridAdapter extends BaseAdapter {

	private int layoutId;
	private List<Map<String, Object>> items;
	private Context context;
	private LayoutInflater inflater;
	private String[] keys;
	/**
	 * The first four entries are the image view ids and the next four the caption ids; the fifth
	 * image, the fifth caption and the five line layouts use fixed resource ids instead.
	 */
	private int[] ids;
	private ImageDownloader imageLoader = null;
	private int imageSize;
	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;
	
	private boolean showFlag;

	static class ViewHolder {
		MyImageView image1, image2, image3, image4,image5;
		TextView text1, text2, text3, text4,text5;
		LinearLayout line1,line2, line3, line4,line5;
	}

	public InvitationGridAdapter(Context ctx,
			List<Map<String, Object>> array, int resId, String[] from, int[] to) {
		this.context = ctx;
		this.items = array;
		this.layoutId = resId;
		this.keys = from;
		this.ids = to;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(context);
		Resources res = context.getResources();
		int screenWidth = FieldSizeConfig.getInstance().width;
		// For example, a width of 1080 with a left margin of 30 gives (1080 - 60) / 4 = 255, and
		// an image margin of 6 leaves 255 - 12 = 243 pixels per square tile.
		imageSize = (screenWidth - res.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_left) * 2) / 4;
		imageSize -= res.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_img) * 2;
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.image_no_gray_158);
	}

	@Override
	public int getCount() {
		return items.size();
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
		ViewHolder holder= null;
		// the screen width may not have been known when the adapter was created
		if(imageSize < 1){
			// With the width still 0, the same formula gives (0 - 60) / 4 - 12 = -27, so this
			// branch runs on every call until the width is set.
			Resources res = context.getResources();
			int screenWidth = FieldSizeConfig.getInstance().width;
			imageSize = (screenWidth - res.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_left) * 2) / 4;
			imageSize -= res.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_img) * 2;
		}
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			holder = new ViewHolder();
			holder.image1 = (MyImageView) convertView.findViewById(ids[0]);
			holder.image2 = (MyImageView) convertView.findViewById(ids[1]);
			holder.image3 = (MyImageView) convertView.findViewById(ids[2]);
			holder.image4 = (MyImageView) convertView.findViewById(ids[3]);
			holder.image5 = (MyImageView) convertView.findViewById(R.id.img_5);
			holder.text1 = (TextView) convertView.findViewById(ids[4]);
			holder.text2 = (TextView) convertView.findViewById(ids[5]);
			holder.text3 = (TextView) convertView.findViewById(ids[6]);
			holder.text4 = (TextView) convertView.findViewById(ids[7]);
			holder.text5 = (TextView) convertView.findViewById(R.id.text_5);
			holder.line1 = (LinearLayout) convertView.findViewById(R.id.linemain);
			holder.line2 = (LinearLayout) convertView.findViewById(R.id.line2);
			holder.line3 = (LinearLayout) convertView.findViewById(R.id.line3);
			holder.line4 = (LinearLayout) convertView.findViewById(R.id.line4);
			holder.line5 = (LinearLayout) convertView.findViewById(R.id.line5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> item = items.get(position);
		// The literal is the receiver of equals, so a null first image value simply takes the
		// normal branch.
		if("CreatePic".equals((String) item.get(keys[0]))){
			holder.line1.setVisibility(View.GONE);
			holder.line5.setVisibility(View.VISIBLE);
			// The loader is shared by all rows, so its error drawable is switched only for the
			// image1 load below and is restored right after it.
			imageLoader.setErrorResId(R.drawable.switch_bg_create_group);
		    holder.text5.setText((String) item.get(keys[4]));
			// The context must implement OnClickListener, or this cast throws.
			holder.image5.setOnClickListener((OnClickListener) context);
			holder.image5.id = 1;
			holder.image5.position = position;
			holder.image5.index = 1;
		}else{
			holder.line5.setVisibility(View.GONE);
			holder.line1.setVisibility(View.VISIBLE);
		}
		imageLoader.displaySimple(holder.image1, (String) item.get(keys[0]), imageSize, imageSize, 1);
		imageLoader.setErrorResId(R.drawable.image_error);
		holder.text1.setText((String) item.get(keys[4]));
		holder.image1.setOnClickListener((OnClickListener) context);
		// The id is the slot number and the position is the row, which lets the click listener
		// tell which tile of which row was tapped; index is always 1 here.
		holder.image1.id = 1;
		holder.image1.position = position;
		holder.image1.index = 1;
		// A missing image makes the slot INVISIBLE rather than GONE, which keeps its space so the
		// tiles after it stay in their columns; the caption is still set from its key.
		if ((String) item.get(keys[1]) != null) {
			holder.line2.setVisibility(View.VISIBLE);
			imageLoader.displaySimple(holder.image2, (String) item.get(keys[1]), imageSize, imageSize, 1);
			holder.text2.setText((String) item.get(keys[5]));
			holder.image2.id = 2;
			holder.image2.position = position;
			holder.image2.index = 1;
			holder.image2.setOnClickListener((OnClickListener) context);
		} else {
			holder.line2.setVisibility(View.INVISIBLE);
			holder.text2.setText((String) item.get(keys[5]));
		}

		if ((String) item.get(keys[2]) != null) {
			holder.line3.setVisibility(View.VISIBLE);
			imageLoader.displaySimple(holder.image3, (String) item.get(keys[2]), imageSize, imageSize, 1);
			holder.text3.setText((String) item.get(keys[6]));
			holder.image3.id = 3;
			holder.image3.position = position;
			holder.image3.index = 1;
			holder.image3.setOnClickListener((OnClickListener) context);
		} else {
			holder.line3.setVisibility(View.INVISIBLE);
			holder.text3.setText((String) item.get(keys[6]));
		}

		if ((String) item.get(keys[3]) != null) {
			holder.line4.setVisibility(View.VISIBLE);
			imageLoader.displaySimple(holder.image4, (String) item.get(keys[3]),imageSize, imageSize, 1);
			holder.text4.setText((String) item.get(keys[7]));
			holder.image4.id = 4;
			holder.image4.position = position;
			holder.image4.index = 1;
			holder.image4.setOnClickListener((OnClickListener) context);
		} else {
			holder.line4.setVisibility(View.INVISIBLE);
			holder.text4.setText((String) item.get(keys[7]));
		}
		return convertView;
	}

}
