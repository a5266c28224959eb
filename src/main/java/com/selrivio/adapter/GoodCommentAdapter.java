/*
 * Lists product comments and drives an action dialog for each comment. Each row shows the
 * publisher's avatar and name, a relative time, the text and a half-star score image. Tapping a
 * row calls showReviewDialog, which builds a bottom dialog for reply, user info, report and
 * cancel. All those clicks come back to this adapter's onClick, which tells them apart by view id
 * and reads the comment, or for report its id, from the view's tag. The reviewDialog field holds
 * the most recent dialog, so dismissDialog and the report callbacks close that one.
 */
package com.selrivio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.activity.CreateGoodsComment;
import com.selrivio.activity.SetPersonCenter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.DateUtil;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.GoodComment;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;

import java.util.List;

public class GoodCommentAdapter extends BaseAdapter implements View.OnClickListener{
	private List<GoodComment> reviews;
	Context context;
	private Dialog reviewDialog;
	
	public GoodCommentAdapter(List<GoodComment> reviews, Context context) {
		super();
		this.reviews = reviews;
		this.context = context;
	}

	@Override
	public int getCount() {
		return reviews.size();
	}

	/**
	 * No item or id is offered by position; each row carries its comment in the parent view's tag
	 * instead.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_reviews, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.headerImage = (ImageView) convertView.findViewById(R.id.img_header);
			holder.nameText = (TextView) convertView.findViewById(R.id.tuname);
			holder.scoreImage = (ImageView) convertView.findViewById(R.id.img_score);
			holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.content);
			holder.parentView = convertView.findViewById(R.id.lv_parent);
			// Set once per inflated row, since the adapter is the same listener for every row;
			// only the tag changes on rebind.
			holder.parentView.setOnClickListener(this);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A null publisher, avatar or nick throws here and is only logged. The time, content and
		// tag are bound first, so a recycled row still shows and opens this comment.
		try {
			GoodComment comment = reviews.get(position);
			holder.timeText.setText(DateUtil.timeAgo(comment.create_time));
			holder.contentText.setText(comment.content);
			holder.parentView.setTag(comment);
			ImageLoaderHelper.displayRounded(comment.publisher.avatar.url, holder.headerImage, R.drawable.icon_menu_account_n, 360);
			holder.nameText.setText(comment.publisher.nick.length() < 1?comment.publisher.username:comment.publisher.nick);
			// Scores under 0.5 hide the image, so showScore only gets values of 0.5 or more.
			if (comment.score < 0.5f) {
				holder.scoreImage.setVisibility(View.GONE);
			}else{
				holder.scoreImage.setVisibility(View.VISIBLE);
				showScore(holder.scoreImage, comment.score);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	/**
	 * 显示评分
	 * @param scoreImage
	 * @param score
	 */
	private void showScore(ImageView scoreImage, float score) {
		int[] rs = {R.drawable.small0_5,R.drawable.small1_0,
				R.drawable.small1_5,R.drawable.small2_0,
				R.drawable.small2_5,R.drawable.small3_0,
				R.drawable.small3_5,R.drawable.small4_0,
				R.drawable.small4_5,R.drawable.small5_0};
		// Truncates to half-star steps: 3.5 gives 35/5 = 7, index 6, small3_5, and 3.9 gives 39/5
		// = 7 as well. A score of 5.0 gives 10, the last entry; 5.5 or more gives 11 or more and
		// indexes past the array, which getView's catch absorbs.
		int temp = (int)(score*10)/5;
		temp = temp < 1?1:temp;
		scoreImage.setImageResource(rs[temp-1]);
	}
	
	static class ViewHolder{
		ImageView headerImage;//头像
		TextView nameText;//姓名
		ImageView scoreImage;//评分
		TextView timeText;//时间
		TextView contentText;//评论内容
		View parentView;
	}
	
	final void dismissDialog(){
		if (reviewDialog != null) {
			reviewDialog.cancel();
		}
	}
	
	private void showReviewDialog(GoodComment review){
		View v = LayoutInflater.from(context).inflate(R.layout.alert_dialog_review, null);
		// A new Dialog replaces the field each time, so only the latest one can be closed through
		// dismissDialog.
		reviewDialog = new Dialog(context, R.style.dialog_77000000);
		reviewDialog.setContentView(v);
		View btnReply = v.findViewById(R.id.btn_reply);
		View btnUserInfo = v.findViewById(R.id.btn_userinfo);
		View btnReport = v.findViewById(R.id.btn_report);
		View btnCancel = v.findViewById(R.id.btn_cancel);
		View viewTrans = v.findViewById(R.id.btn_trans);
		
		btnReply.setTag(review);
		btnUserInfo.setTag(review);
		// The report button carries just the comment id, as a String, which onClick casts back;
		// the other buttons carry the whole comment.
		btnReport.setTag(review.id);
		btnCancel.setTag(review);
		viewTrans.setTag(review);
		
		btnReply.setOnClickListener(this);
		btnUserInfo.setOnClickListener(this);
		btnReport.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		viewTrans.setOnClickListener(this);
		
		Window dialogWindow = reviewDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Sized to the width and height held by FieldSizeConfig and pinned to the bottom; a tap on
		// the btn_trans area closes it through onClick.
		lp.width = FieldSizeConfig.getInstance().width;
		lp.height = FieldSizeConfig.getInstance().height;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		reviewDialog.show();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_cancel:
			dismissDialog();
			break;
		case R.id.lv_parent:
			GoodComment review = (GoodComment) arg0.getTag();
			showReviewDialog(review);
			break;
		case R.id.btn_reply:
			Intent intent = new Intent(context, CreateGoodsComment.class);
			GoodComment entity = (GoodComment) arg0.getTag();
			Bundle bundle = new Bundle();
			// The comment's own id is what goes under the "good_id" key for CreateGoodsComment.
			bundle.putSerializable("good_id",entity.id); 
			intent.putExtras(bundle);
			context.startActivity(intent);
			dismissDialog();
			break;
		case R.id.btn_userinfo:
			Intent intent2 = new Intent(context, SetPersonCenter.class);
			GoodComment entity2 = (GoodComment) arg0.getTag();
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("user",entity2.publisher); 
			intent2.putExtras(bundle2);
			context.startActivity(intent2);
			dismissDialog();
			break;
		case R.id.btn_report:
			// Reporting leaves the dialog open; ReportSuccessCallback.deal closes it.
			String rid = (String) arg0.getTag();
			reportComment(rid);
			break;
		case R.id.btn_trans:
			dismissDialog();
			break;
		}
	}
	
	private void reportComment(String id) {
		// Posts object_type "good_comment" and the comment id to the report endpoint;
		// ReportCallback shows progress and errors on the hosting activity.
		String url = ApiConfig.API_BASE_URL + "/report/report";
		RequestParams p = new RequestParams();
		p.put("object_type", "good_comment");
		p.put("object_id", id);
		HttpClient2 hc = HttpClient2.getInstance(context);
		hc.post(url, p, new ReportCallback(this));
	}
}
