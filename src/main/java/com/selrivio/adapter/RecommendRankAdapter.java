/*
 * Supplies the rows of a ranked list whose entries may be groups, stars, users or topics.
 * `getView` fills the row's title, content and image according to `object_type`. It then always
 * calls `updateRank`, which draws the rank number, colours it by list position, and picks a
 * movement badge by comparing `rank` with `old_rank`. The public `sortType` field, set by the
 * caller, changes what a user row shows as its content. All row clicks go to the `Context` as a
 * `View.OnClickListener`, with the `Recommend` as the click area's tag.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.star.Star;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Recommend;
import com.selrivio.model.topic.Topic;
import com.selrivio.model.user.User;

import java.util.List;

public class RecommendRankAdapter extends BaseAdapter {

	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG =  DebugState.monitorEnabled;

	private String[] names;
	private int[] colors;

	private Context context;
	private List<Recommend> recommends;
	private ImageDownloader imageLoader = null;
	/**
	 * Pixel size taken from a dimension resource. It is used for both the width and the height of
	 * every cover image.
	 */
	private int imageSize;
	private String defaultText = "";
	/**
	 * When it equals "user_coins", user rows show their score instead of their intro. It must not
	 * be null, because `getView` calls `equals` on it.
	 */
	public String sortType = "";

	private int layoutId;
	private LayoutInflater inflater;

	private int redColor;
	private int lineColor;
	

	public RecommendRankAdapter(Context context,
			List<Recommend> recommends,int layoutId) {
		super();
		this.context = context;
		this.recommends= recommends;
		this.layoutId = layoutId;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		
		imageLoader = new ImageDownloader(this.context);
		Resources res = this.context.getResources();
		// `getDimensionPixelOffset` truncates the scaled dimension to whole pixels.
		imageSize = res.getDimensionPixelOffset(R.dimen.img_group_header_normal);
		
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.icon_menu_account_n);
		imageLoader.setMaxRetries(R.drawable.icon_menu_account_n);
		defaultText = context.getString(R.string.fans_10);
		
		Resources resources = context.getResources();
		// `redColor` marks the rank number of the first three positions and `lineColor` marks the
		// rest.
		redColor =resources.getColor(R.color.red_main);
		lineColor = resources.getColor(R.color.line_content_info);
		
	}

	/**
	 * Of the four badges, `updateRank` shows at most one at a time.
	 */
	static class RankViewHolder {
		ImageView coverView;
		TextView titleView;
		TextView contentView;
		RelativeLayout clickArea;
		TextView rankView;
		TextView oldRankView; //上一次的排名
		
		View rankBadge1;	//上升
		View rankBadge2;	//持平
		View rankBadge3;	//下降
		View rankBadge4;	//新进
		
		RelativeLayout imageContainer;
		ImageView loadingView;
		TextView subtitleView;
	}

	@Override
	public int getCount() {
		return recommends.size();
	}

	@Override
	public Object getItem(int position) {
		return recommends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RankViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent,	false);
			holder = new RankViewHolder();
			holder.coverView = (ImageView) convertView.findViewById(R.id.main_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.rank_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.rank_content);
			holder.rankView = (TextView)convertView.findViewById(R.id.text_rank);
			holder.imageContainer = (RelativeLayout)convertView.findViewById(R.id.rv_img);
			holder.clickArea = (RelativeLayout) convertView.findViewById(R.id.item_click);
			holder.loadingView  = (ImageView) convertView.findViewById(R.id.img_loading);
			holder.rankBadge1 = convertView.findViewById(R.id.img_1);
			holder.rankBadge2  = convertView.findViewById(R.id.img_2);
			holder.rankBadge3  = convertView.findViewById(R.id.img_3);
			holder.rankBadge4  = convertView.findViewById(R.id.img_4);
			holder.oldRankView = (TextView)convertView.findViewById(R.id.text_oldrank);
			
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}
		
		
		Recommend recommend = recommends.get(position);
		if (recommend.object_type.equals("group")) {
			
			Group group = (Group) recommend.object_no;
			// This sets the shared loader, so the star and user rows set their own error
			// drawable before loading.
			imageLoader.setErrorResId(R.drawable.bg_user_no_squre_116);
			// Each type with an image makes the container visible again, because a topic row may
			// have hidden it in this recycled view.
			holder.imageContainer.setVisibility(View.VISIBLE);
			imageLoader.displayWithPlaceholder(holder.coverView,group.getLogo()
	        		.getUrl(),imageSize, imageSize,0,1,holder.loadingView);
			holder.titleView.setText(group.getTitle());
			holder.contentView.setText(group.getIntro());
			holder.clickArea.setTag(recommend);
			holder.clickArea.setOnClickListener((View.OnClickListener) context);
		}
		
		if (recommend.object_type.equals("star")) {
			Star star = (Star) recommend.object_no;
			imageLoader.setErrorResId(R.drawable.icon_menu_account_n);
			holder.imageContainer.setVisibility(View.VISIBLE);
			imageLoader.displayWithPlaceholder(holder.coverView, star.avatar.getUrl(),imageSize, imageSize,0,2,holder.loadingView);
			String[] info = star.names.split(",");
			holder.titleView.setText(info[0]);
			String contentText = BeautyInfo.joinTags(star.getTags());
			holder.contentView.setText(contentText);
			holder.clickArea.setTag(recommend);
			holder.clickArea.setOnClickListener((View.OnClickListener) context);
		}

		if (recommend.object_type.equals("user")) {
			imageLoader.setErrorResId(R.drawable.bg_user_no);
			holder.imageContainer.setVisibility(View.VISIBLE);
			
			User user = (User) recommend.object_no;
			imageLoader.displayWithPlaceholder(holder.coverView, user.avatar.getUrl(),imageSize, imageSize,0,2,holder.loadingView);
			String name = user.nick.equals("") ? user.username : user.nick;
			holder.titleView.setText(name);
			if (sortType.equals("user_coins")) {//赏金
				// The score is truncated before it is shown: 12.7 appears as "12" followed by the
				// reward text.
				holder.contentView.setText((int)recommend.score + context.getString(R.string.text_reward_4));
			} else {
				holder.contentView.setText(user.intro.equals("") ? defaultText : user.intro);
				
			}
			holder.clickArea.setTag(recommend);
			holder.clickArea.setOnClickListener((View.OnClickListener) context);
		}
		
		if (recommend.object_type.equals("topic")) {
			Topic topic = (Topic) recommend.object_no;
			holder.titleView.setText(topic.title);
			holder.contentView.setText(topic.content);
			// Topic rows have no image, so the whole image area is removed from the layout.
			holder.imageContainer.setVisibility(View.GONE);
			holder.clickArea.setTag(recommend);
			holder.clickArea.setOnClickListener((View.OnClickListener) context);
		}
		
		// This runs for every row, whatever its type, so the rank text and badges are always
		// rewritten on a recycled view.
		updateRank(holder, recommend, position);

		
		return convertView;
	}
	
	public void updateRank(RankViewHolder holder, Recommend recommend,int position) {
		
		// All badges are hidden first so that no badge left from a recycled row survives. Each
		// branch below then shows at most one.
		holder.rankBadge1.setVisibility(View.GONE);
		holder.rankBadge2.setVisibility(View.GONE);
		holder.rankBadge3.setVisibility(View.GONE);
		holder.rankBadge4.setVisibility(View.GONE);
		
		String rankText = "";
		// Ranks below 10 get a leading zero: rank 7 shows "07" and rank 12 shows "12".
		if (recommend.rank < 10) {
			rankText =  "0" + recommend.rank;
		}else {
			rankText =   recommend.rank +"";
		}
		
		holder.rankView.setText(rankText);
		// The colour follows the row's position in the list, not the rank value, so the first
		// three rows shown are red.
		if (position < 3) {
			holder.rankView.setTextColor(this.redColor);
		}else {
			holder.rankView.setTextColor(this.lineColor);
		}
		
		

		// Only the size of the change is shown, and the badge gives its direction: old rank 5 and
		// rank 2 show "3".
		holder.oldRankView.setText(Math.abs(recommend.old_rank- recommend.rank) +"");
		// This resets the colour on every call so a recycled row does not keep the red or green of
		// an earlier row.
		holder.oldRankView.setTextColor(context.getResources().getColor(R.color.line_content_info));
		
		//新进榜单不显示排名变化
		if (recommend.type.equals("group_new")
				|| recommend.type.equals("star_new")
				|| recommend.type.equals("topic_new")
				
				) {
			// On these lists no badge is shown either, since all four were hidden above.
			holder.oldRankView.setVisibility(View.GONE);
			
		}else {//正常排名
			
			// An `old_rank` of -1 marks an entry with no earlier rank, which gets the new-entry
			// badge and no change number.
			if (recommend.old_rank == -1) {
				holder.rankBadge4.setVisibility(View.VISIBLE);
				holder.oldRankView.setVisibility(View.GONE);
			}else{ //上升
				holder.oldRankView.setVisibility(View.VISIBLE);
				// A lower number is a better rank: a move from 5 to 2 takes this branch.
				if (recommend.rank < recommend.old_rank) {
					holder.rankBadge1.setVisibility(View.VISIBLE);
					holder.oldRankView.setTextColor(context.getResources().getColor(R.color.color_input_wrong));
				}
				if (recommend.rank == recommend.old_rank) {//平
					holder.rankBadge2.setVisibility(View.VISIBLE);
					holder.oldRankView.setTextColor(context.getResources().getColor(R.color.line_content_info));
				}
				if (recommend.rank > recommend.old_rank) {//下降
					holder.rankBadge3.setVisibility(View.VISIBLE);
					holder.oldRankView.setTextColor(context.getResources().getColor(R.color.green_main));
				}
			}
			
			
		}

		
	}
}
