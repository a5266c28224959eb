/*
 * Lays out recommended groups two per row: row n shows item 2n on the left and item 2n+1 on the
 * right. The row count rounds up, so an odd last item gets a row of its own. Each side is filled
 * from the Group held in the Recommend's object_no field, which must be a Group or the cast
 * throws. Both halves send clicks to the hosting fragment, which must implement
 * View.OnClickListener, and carry their Recommend as a tag so the handler knows which side was
 * tapped.
 */
package com.selrivio.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrivio.R;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Recommend;

import java.util.List;

public class GroupListAdapter extends BaseAdapter {

	 private List<Recommend> items;
	 private Fragment fragment;
	 
	 
	 public GroupListAdapter(List<Recommend> items, Fragment fragment) {
	  super();
	  this.items = items;
	  this.fragment = fragment;
	 }
 
	 @Override
	 public int getCount() {
	  // Rounds up: 5 items give ceil(2.5) = 3 rows, 4 items give 2, and an empty list gives 0.
	  return (int)Math.ceil(items.size() / 2.0);
	 }
	
	 @Override
	 public Object getItem(int position) {
	  // Returns only the left-hand item of the row.
	  return items.get(position*2);
	 }
	
	 @Override
	 public long getItemId(int position) {
	  return position;
	 }
	
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
	  GroupViewHolder groupViewHolder = new GroupViewHolder();
	 
	  if (convertView == null) {
	   // Inflates through the fragment's activity, so the fragment must be attached when rows are
	   // built.
	   convertView = LayoutInflater.from(fragment.getActivity()).inflate(
	     R.layout.item_group_list, null);
	   
	   groupViewHolder.leftImage = (SimpleDraweeView) convertView.findViewById(R.id.image_left);
	   groupViewHolder.leftTitle = (TextView) convertView.findViewById(R.id.text_left);
	  
	   groupViewHolder.rightImage = (SimpleDraweeView) convertView.findViewById(R.id.image_right);
	   groupViewHolder.rightTitle = (TextView) convertView.findViewById(R.id.text_right);
	   
	   groupViewHolder.leftPrice = (TextView) convertView.findViewById(R.id.left_price);
	   groupViewHolder.rightPrice = (TextView) convertView.findViewById(R.id.right_price);
	   
	   groupViewHolder.leftTopicNum = (TextView) convertView.findViewById(R.id.tv_topic_num_left);
	   groupViewHolder.rightTopicNum = (TextView) convertView.findViewById(R.id.tv_topic_num_right);
	   
	   groupViewHolder.leftContent = (RelativeLayout) convertView.findViewById(R.id.content_left);
	   groupViewHolder.rightContent = (RelativeLayout) convertView.findViewById(R.id.content_right);
	   
	   convertView.setTag(groupViewHolder);
	  } else {
	   groupViewHolder = (GroupViewHolder) convertView.getTag();
	  }
	 
	  // With 5 items, row 2 has left index 4, which is in range, and right index 5, which is out
	  // of range.
	  if(position*2 < items.size()){
		   groupViewHolder.leftContent.setVisibility(View.VISIBLE);
		   
		   Group group = (Group) items.get(position*2).object_no;
		   groupViewHolder.leftImage.setImageURI(Uri.parse(group.getLogo().getUrl()));
		   
		   groupViewHolder.leftTitle.setText(group.title);
		   groupViewHolder.leftPrice.setText(group.getIntro());
		   // The topic count is shown after a fixed prefix string.
		   groupViewHolder.leftTopicNum.setText("话题"+group.stat.topic_count);
		   
		   groupViewHolder.leftContent.setOnClickListener((View.OnClickListener) fragment);
		   groupViewHolder.leftContent.setTag(items.get(position*2));
	  }else{
		  // INVISIBLE rather than GONE, so the empty half still takes up its space in the layout.
		  groupViewHolder.leftContent.setVisibility(View.INVISIBLE);
	  }
	  
	  // The right half uses index 2n+1 and fills the same fields as the left half.
	  if(position*2+1< items.size()){
		   groupViewHolder.rightContent.setVisibility(View.VISIBLE);
		   
		   Group group = (Group) items.get(position*2+1).object_no;
		   groupViewHolder.rightImage.setImageURI(Uri.parse(group.getLogo().getUrl()));
		   groupViewHolder.rightTopicNum.setText("话题"+group.stat.topic_count);
		   
		   groupViewHolder.rightTitle.setText(group.title);
		   groupViewHolder.rightPrice.setText(group.getIntro());
		   
		   groupViewHolder.rightContent.setOnClickListener((View.OnClickListener) fragment);
		   groupViewHolder.rightContent.setTag(items.get(position*2+1));
	  }else{
		  groupViewHolder.rightContent.setVisibility(View.INVISIBLE);
	  }
	  
	  return convertView;
	
	 }
	
	 static class GroupViewHolder {
	   RelativeLayout leftContent,rightContent;
		  TextView leftTitle;
		  SimpleDraweeView leftImage;
		  TextView rightTitle;
		  SimpleDraweeView rightImage;
		  
		  TextView leftPrice;
		  TextView rightPrice;
		  
		  TextView leftTopicNum;
		  TextView rightTopicNum;
	 }

}
