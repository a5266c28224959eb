/*
 * Shows recommended groups, stars and users in rows of a caller-chosen layout, each with a picture
 * and a title. getView casts each Recommend's object_no to Group, Star or User according to its
 * object_type. It then loads the logo or avatar through one shared ImageDownloader, sized from the
 * density computed in the constructor. Every filled row carries its Recommend as the container's
 * tag and sends clicks to the Context, which must implement View.OnClickListener.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.star.Star;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Recommend;
import com.selrivio.model.user.User;

import java.util.List;

/**
 * 
 * 推荐列表（小组、达人、用户）的适配器
 */
public class RecommendAdapter extends BaseAdapter{
	LayoutInflater inflater;// 布局填充器
	int layoutResId;// 选项布局资源ID
	private Context context;
	private List<Recommend> items;
	private float density;
	
	private ImageDownloader imageLoader = null;
	
	public RecommendAdapter(Context context,int layoutResId,List<Recommend> items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.layoutResId = layoutResId;
		this.items = items;
		imageLoader = new ImageDownloader(context);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.bg_user_no_squre_116);	
		imageLoader.setMaxRetries(R.drawable.bg_user_no_squre_116);
		//根据设备的DPI计算屏幕密度
		if (FieldSizeConfig.getInstance().dpi > 0) {
			// A dpi above zero takes precedence over the configured density; the result scales the
			// 65 dp image size in getView.
			density = FieldSizeConfig.getInstance().dpi / 160;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public long getItemId(int position) {
		// 按位置取数据，利用hashCode()方法来产生稳定的id值
		return getItem(position).hashCode();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;
		if (convertView == null) {
			holder = new RecommendViewHolder();
			convertView = inflater.inflate(layoutResId, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.texts1);
			holder.image = (ImageView) convertView.findViewById(R.id.images);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.hlistview_item);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		if (!items.isEmpty()) {
			// object_type picks the cast of object_no below; a type other than group, star or user
			// fills nothing, so a recycled row keeps its earlier picture and title.
			Recommend recommend = items.get(position);
			//小组，显示小组的logo
			if(recommend.object_type.equals("group")){
				Group group = (Group) recommend.object_no;
				// The loader is shared by all rows, so the error image is set again before each
				// load; otherwise the previous star or user row's choice would carry over.
				imageLoader.setErrorResId(R.drawable.bg_user_no_squre_116);
				// Image size is 65 dp rounded to pixels: at density 2, 65 × 2 + 0.5 = 130.5, cast
				// to 130.
				imageLoader.displaySimple(holder.image, group.getLogo().getUrl(), (int) (65 * density + 0.5f), (int) (65 * density + 0.5f), 0);
				holder.title.setText(group.title);
				holder.container.setTag(recommend);
				holder.container.setOnClickListener((View.OnClickListener)context);
			}
			
			//达人成员，显示成员的头像
			if(recommend.object_type.equals("star")){
				//设置达人成员的默认头像
				imageLoader.setErrorResId(R.drawable.bg_user_no_200);
				Star star = (Star) recommend.object_no;
				imageLoader.displaySimple(holder.image, star.avatar.getUrl(), (int) (65 * density + 0.5f), (int) (65 * density + 0.5f), 2);
				// Only the first comma-separated name is shown: "a,b" shows "a", and a name
				// without commas shows whole.
				String[] Str = star.names.split(",");
				holder.title.setText(Str[0]);
				holder.container.setTag(recommend);
				holder.container.setOnClickListener((View.OnClickListener)context);
			}
			
			//普通用户，显示用户的头像
			if(recommend.object_type.equals("user")){
				imageLoader.setErrorResId(R.drawable.bg_user_no_200);
				User user = (User) recommend.object_no;
				imageLoader.displaySimple(holder.image, user.avatar.getUrl(), (int) (65 * density + 0.5f), (int) (65 * density + 0.5f), 2);
				// An empty nick falls back to the username.
				holder.title.setText(user.nick.equals("") ? user.username : user.nick);
				holder.container.setTag(recommend);
				holder.container.setOnClickListener((View.OnClickListener)context);
			}
		}
		return convertView;
	}
	
	static class RecommendViewHolder {
		TextView title;
		ImageView image;
		LinearLayout container;
	}

}
