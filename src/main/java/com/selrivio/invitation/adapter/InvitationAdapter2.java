/*
 * Renders a list of topics for one star, each row as a card with group title, topic title, a
 * single-line content preview, creator, relative time, summed counts, a praise button and up to
 * three images in one of three grid layouts. The constructor derives all image sizes from the
 * screen width once, and getView builds every row from scratch, filling an InvitationViewHolder
 * and handing images to bindImages. The last position is always a footer rather than a topic card.
 * When the list holds exactly one entry, that single row is instead an add-topic view wired to
 * CreateInvitationClickListener, which reads this adapter's context and star.
 */
package com.selrivio.invitation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.config2.DateUtil;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.net.ImageUrlUtil;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.image.Image;
import com.selrivio.model.star.Star;
import com.selrivio.model.topic.Topic;
import com.selrivio.view.BtnPraise;

import java.util.List;

/**
 * 帖子 适配器
 */
public class InvitationAdapter2 extends BaseAdapter {
	
	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;
	private ImageDownloader imageLoader = null;
	
	/**
	 * Package-private, like star below, so CreateInvitationClickListener can start an activity
	 * from it; getView also casts it to View.OnClickListener for card and group-title taps, so it
	 * must implement that interface.
	 */
	Context context;
	Star star;
	private List<Topic> topics;
	private int layoutRes;
	private int headerRadius;
	private int itemSize;
	private int halfSize;
	private int imageSize;
	private int imageHalf;
	private int bigImageSize;
	private int bigImageHalf;
	private int smallImageSize;
	private int smallImageHalf;
	// view ids: 0-5 text views, 6-11 image views
	private int imageIds[];
	private LayoutInflater inflater;
	/**
	 * Read once in the constructor, so a later change to the preference shows only in a newly
	 * built adapter.
	 */
	private boolean nightMode;
	
	public InvitationAdapter2(Context context, Star star, List<Topic> topics, int layoutRes, int[] imageIds) {
		this.context = context;
		this.topics = topics;
		this.layoutRes = layoutRes;
		this.star = star;
		this.imageIds = imageIds;
		inflater = (LayoutInflater) context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(this.context);
		
		Resources resources = this.context.getResources();
		FieldSizeConfig config = FieldSizeConfig.getInstance();
		int borderSize = resources.getDimensionPixelOffset(R.dimen.normal_dimen_border);
		// Usable row width is the screen width less a border on each side. With width 1080 and
		// border 20, size is 1040, giving halfSize 520, bigImageSize 693 (2080/3 truncated),
		// smallImageSize 346 and smallImageHalf 260.
		int size = config.width - 2 * borderSize;
		
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		this.headerRadius = this.context.getResources().getDimensionPixelOffset(R.dimen.img_floor_header_round);
		this.itemSize = size;
		this.halfSize = size / 2;
		// Two-image rows give each image half the row width and an equal height, a square of
		// halfSize.
		this.imageSize = this.halfSize;
		this.imageHalf = this.halfSize;
		// Three-image rows use one image two thirds wide and half the width tall, next to images a
		// third wide and a quarter tall; with size 1040 the two small heights, 260 each, add up to
		// the big one's 520.
		this.bigImageSize = 2 * this.itemSize / 3;
		this.bigImageHalf = this.halfSize;
		this.smallImageSize = this.itemSize / 3;
		this.smallImageHalf = this.itemSize / 4;
		nightMode = this.context.getSharedPreferences("FieldUser", Context.MODE_PRIVATE).getBoolean("night_mode", false);
	}
	
	/**
	 * Sets the provider on the shared ImageDownloader, so it applies to every row bound
	 * afterwards.
	 */
	public void setLoadListener(ImageDownloader.LoadTypeProvider provider) {
		imageLoader.setLoadTypeProvider(provider);
	}
	
	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new view is inflated on every call, so each row is found
		// and bound fresh with no holder reuse.
		View view = null;
		// With exactly one entry, that entry is not rendered as a card; the only row is the
		// add-topic view, whose click opens the create screen for star.group_id.
		if (getCount() == 1) {
			view = LayoutInflater.from(context).inflate(R.layout.view_add_new_topic, null);
			view.setOnClickListener(new CreateInvitationClickListener(this));
		}else{
			// The last position is a footer with its go-to-group button hidden, so
			// topics.get(getCount() - 1) is never shown as a card; for a list of five, positions 0
			// to 3 are cards.
			if (position == getCount() - 1) {
				view = LayoutInflater.from(context).inflate(R.layout.view_btn_to_star_group, null);
				Button btnToGroup = (Button) view.findViewById(R.id.btn_go_group);
				btnToGroup.setVisibility(View.GONE);
			}else{
				view = inflater.inflate(layoutRes, parent, false);
				
				InvitationViewHolder holder = new InvitationViewHolder();
				holder.adapter = this;
				
				// imageIds must hold at least twelve ids in the order given at its field, six
				// TextViews then six ImageViews; a shorter array throws
				// ArrayIndexOutOfBoundsException here.
				holder.groupTitle = (TextView) view.findViewById(this.imageIds[0]);
				holder.topicTitle = (TextView) view.findViewById(this.imageIds[1]);
				holder.topicContent = (TextView) view.findViewById(this.imageIds[2]);
				holder.creatorName = (TextView) view.findViewById(this.imageIds[3]);
				holder.latestPostTime = (TextView) view.findViewById(this.imageIds[4]);
				holder.statCount = (TextView) view.findViewById(this.imageIds[5]);
				holder.image1 = (ImageView) view.findViewById(this.imageIds[6]);
				holder.image2 = (ImageView) view.findViewById(this.imageIds[7]);
				holder.image3 = (ImageView) view.findViewById(this.imageIds[8]);
				holder.image4 = (ImageView) view.findViewById(this.imageIds[9]);
				holder.image5 = (ImageView) view.findViewById(this.imageIds[10]);
				holder.image6 = (ImageView) view.findViewById(this.imageIds[11]);
				
				holder.loading1 = view.findViewById(R.id.loading1);
				holder.loading2 = view.findViewById(R.id.loading2);
				holder.loading3 = view.findViewById(R.id.loading3);
				holder.loading4 = view.findViewById(R.id.loading4);
				holder.loading5 = view.findViewById(R.id.loading5);
				holder.loading6 = view.findViewById(R.id.loading6);
				
				holder.line1 = (LinearLayout) view.findViewById(R.id.line1);
				holder.line2 = (LinearLayout) view.findViewById(R.id.line2);
				holder.line3 = (LinearLayout) view.findViewById(R.id.line3);
				
				// Each ImageView gets the same width and height that bindImages later passes for
				// it, so the requested image size matches its slot.
				setImageSize(holder.image1, itemSize, halfSize);
				setImageSize(holder.image2, imageSize, imageHalf);
				setImageSize(holder.image3, imageSize, imageHalf);
				setImageSize(holder.image4, bigImageSize, bigImageHalf);
				setImageSize(holder.image5, smallImageSize, smallImageHalf);
				setImageSize(holder.image6, smallImageSize, smallImageHalf);
				
				holder.praiseButton = (ImageButton) view.findViewById(R.id.btn_praise);
				holder.praiseText = (TextView) view.findViewById(R.id.text_praise);
				holder.praiseHelper = new BtnPraise(this, holder.praiseButton, holder.praiseText, this.context);
				holder.lineParent = view.findViewById(R.id.line_parent);
				
				Topic topic = topics.get(position);
				
				// The group title view may be absent from the layout; when present, its tag
				// carries the topic so the context's click handler can tell which card was tapped.
				if (holder.groupTitle != null) {
					holder.groupTitle.setText(topic.group.title);
					holder.groupTitle.setOnClickListener((View.OnClickListener)context);
					holder.groupTitle.setTag(topic);
				}
				holder.topicTitle.setText(topic.title);
				String content = topic.content;
				// Strips newlines so the preview reads as one run of text; content must be
				// non-null here.
				content = content.replaceAll("\n", "");
				holder.topicContent.setText(content);
				holder.creatorName.setText(topic.creator.nick);
				holder.latestPostTime.setText(DateUtil.timeAgo(topic.latest_post_time));
				// Java evaluates left to right, so numeric counts are added before the empty
				// string turns the sum into text: 3 comments and 4 posts show "7".
				holder.statCount.setText(topic.stat.comment_count+topic.stat.post_count + "");
				
				holder.praiseText.setText(topic.stat.like_count+"");
				
				// Picks the filled or outline praise icon, each in a day or night variant chosen
				// by the flag read at construction.
				if (topic.is_liked) {
					if (nightMode)
						holder.praiseButton.setImageResource(R.drawable.icon_praise_s_night);
					else
						holder.praiseButton.setImageResource(R.drawable.icon_praise_s);
				} else {
					if (nightMode)
						holder.praiseButton.setImageResource(R.drawable.icon_praise_night);
					else
						holder.praiseButton.setImageResource(R.drawable.icon_praise);
				}
				// Both praise views carry the topic as tag so that a handler of either one can
				// find the topic for this row.
				holder.praiseText.setTag(topic);
				holder.praiseButton.setTag(topic);
				
				// Tapping anywhere on the card goes to the context's handler, which gets the topic
				// from the tag set just after.
				holder.lineParent.setOnClickListener((View.OnClickListener)context);
				
				holder.lineParent.setTag(topic);
				bindImages(holder, topic.images);
			}
		}
		return view;
	}
	
	/**
	 * Changes the existing layout params in place; if the view is missing from the layout or has
	 * no params yet, the exception is printed and the row renders with its default size.
	 */
	public void setImageSize(ImageView view, int w, int h) {
		try {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = w;
			params.height = h;
			view.setLayoutParams(params);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * Chooses one of three rows by image count, builds a size-specific URL for each image and
	 * starts loading it into the matching ImageView with its loading view.
	 */
	public void bindImages(InvitationViewHolder holder, List<Image> images) {
		int count = images.size();
		// All three rows start hidden, so a topic with no images shows none of them.
		holder.line1.setVisibility(View.GONE);
		holder.line2.setVisibility(View.GONE);
		holder.line3.setVisibility(View.GONE);
		if (count >= 1) {
			String url1;
			String url2;
			String url3;
			url1 = null;
			url2 = null;
			url3 = null;
			// One image fills the full row width at half that height, in line1.
			if (count == 1) {
				holder.line1.setVisibility(View.VISIBLE);
				url1 = ImageUrlUtil.getImageUrl(this.itemSize, this.halfSize, images.get(0));
				imageLoader.displayWithPlaceholder(holder.image1, url1, itemSize, halfSize, 0, 0, holder.loading1);
			} else if (count == 2) {
				holder.line2.setVisibility(View.VISIBLE);
				url1 = ImageUrlUtil.getImageUrl(imageSize, imageHalf, images.get(0));
				url2 = ImageUrlUtil.getImageUrl(imageSize, imageHalf, images.get(1));
				imageLoader.displayWithPlaceholder(holder.image2, url1, imageSize, imageHalf, 0, 0, holder.loading2);
				imageLoader.displayWithPlaceholder(holder.image3, url2, imageSize, imageHalf, 0, 0, holder.loading3);
			} else if (count > 2) {
				holder.line3.setVisibility(View.VISIBLE);
				url1 = ImageUrlUtil.getImageUrl(bigImageSize, bigImageHalf, images.get(0));
				url2 = ImageUrlUtil.getImageUrl(smallImageSize, smallImageHalf, images.get(1));
				url3 = ImageUrlUtil.getImageUrl(smallImageSize, smallImageHalf, images.get(2));
				
				imageLoader.displayWithPlaceholder(holder.image4, url1, bigImageSize, bigImageHalf, 0, 0, holder.loading4);
				imageLoader.displayWithPlaceholder(holder.image5, url2, smallImageSize, smallImageHalf, 0, 0, holder.loading5);
				imageLoader.displayWithPlaceholder(holder.image6, url3, smallImageSize, smallImageHalf, 0, 0, holder.loading6);
			}
		}
	}
	
	/**
	 * Holds the views found for one card; getView creates one per row and does not store it on the
	 * view.
	 */
	static class InvitationViewHolder{
		InvitationAdapter2 adapter;
		TextView groupTitle;
		TextView topicTitle;
		TextView topicContent;
		TextView creatorName;
		TextView latestPostTime;
		TextView statCount;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		ImageView image4;
		ImageView image5;
		ImageView image6;
		/**贴子 图片 数据 请求 等待*/
		View loading1;
		View loading2;
		View loading3;
		View loading4;
		View loading5;
		View loading6;
		
		LinearLayout line1;
		LinearLayout line2;
		LinearLayout line3;
		View lineParent;
		ImageButton praiseButton;
		TextView praiseText;
		BtnPraise praiseHelper;
	}
	
}
