/*
 * Lists stars, each row inflated from the layout id passed to the constructor. A row shows a
 * poster image loaded at a 2:1 size, the joined names and the intro text. The poster width is
 * computed from FieldSizeConfig's width once in the constructor and, if that gave less than 1,
 * again on the next getView. The same width and half of it are used both to build the image URL
 * and to size the display.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.star.Star;
import com.selrivio.net.ImageUrlUtil;
import com.selrivio.net.StringUtils;
import com.selrivio.image.cache.ImageDownloader;

import java.util.List;

public class StarAdapter extends BaseAdapter{
	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;
	private static final String SEPARATOR = ",";//分割符
	public int columnCount = 5;
	
	private ImageDownloader imageLoader = null;//图片展示类
	private Context context;//上下文
	private List<Star> stars;//明星
	private LayoutInflater inflater;//布局填充器 
	/**
	 * The layout must contain img_info_large, text_name and text_info, or the holder gets null
	 * views and binding throws.
	 */
	private int layoutRes;//布局文件id
	private int imageWidth;

	public StarAdapter(Context context, List<Star> stars, int layoutRes) {
		super();
		this.context = context;
		this.stars = stars;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(this.context);
		Resources r = this.context.getResources();
		// Width minus both side borders and two more pixels: with a width of 1080 and a border of
		// 20 this is 1080 - 40 - 2 = 1038, so posters are requested at 1038 x 519.
		imageWidth = FieldSizeConfig.getInstance().width - r.getDimensionPixelOffset(R.dimen.normal_dimen_border)*2 - 2;
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.radian = 2;
	}

	@Override
	public int getCount() {
		return stars.size();
	}

	@Override
	public Object getItem(int arg0) {
		return stars.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	static class ViewHolder {
		ImageView coverImage;//海报
		TextView nameText;//名字
		TextView introText;//简介
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// A width under 1 is recomputed here, without the two-pixel margin, and kept for later
		// rows.
		if (imageWidth < 1) {
			Resources r = context.getResources();
			imageWidth = FieldSizeConfig.getInstance().width - r.getDimensionPixelOffset(R.dimen.normal_dimen_border)*2;	
		}
		
		ViewHolder vh = null;
		if (arg1 == null) {
			vh = new ViewHolder();
			arg1 = inflater.inflate(layoutRes, arg2, false);
			vh.coverImage = (ImageView) arg1.findViewById(R.id.img_info_large);
			vh.nameText = (TextView) arg1.findViewById(R.id.text_name);
			vh.introText = (TextView) arg1.findViewById(R.id.text_info);
			arg1.setTag(vh);
		} else {
			vh = (ViewHolder) arg1.getTag();
		}
		Star star = stars.get(arg0);
		String url = ImageUrlUtil.getImageUrl(imageWidth, imageWidth/2, star.poster);
		imageLoader.displaySimple(vh.coverImage, url, imageWidth, imageWidth/2, 1);
		vh.nameText.setText(StringUtils.join(star.names));
		vh.introText.setText(star.intro);
		return arg1;
	}

}
