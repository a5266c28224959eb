/*
 * Lists the comments for one good, whose id arrives in the "goods_id" extra, in a pull list.
 * onCreate shows a progress dialog and loads the first page with skip 0 and a clear flag, and
 * CommentsPagingListener is attached for later list actions. Each request asks for pageSize
 * comments after skip and hands isClear to CommentsResponseHandler.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.adapter.GoodCommentAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.GoodComment;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallComments extends YlActivity implements View.OnClickListener {
	List<GoodComment> commentList = new ArrayList<GoodComment>();
	List<GoodComment> tempComments = new ArrayList<GoodComment>();
	GoodCommentAdapter commentAdapter;
	private TextView titleText;
	PullListView listView;
	/**
	 * Sent as the limit of each page request.
	 */
	int pageSize = 10;
	private String goodsId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_comments);

		commentAdapter = new GoodCommentAdapter(commentList, this);

		listView = (PullListView) findViewById(R.id.mListView);
		listView.setAdapter(commentAdapter);
		titleText = (TextView) findViewById(R.id.text_title);
		titleText.setText("宝贝评价");
		findViewById(R.id.btn_return).setOnClickListener(this);
		showProgressDialog();
		// getExtras() returns null when the activity is started without extras, and this line
		// would then throw NullPointerException.
		goodsId = this.getIntent().getExtras().getString("goods_id");
		listView.setAbOnListViewListener(new CommentsPagingListener(this));
		
		loadComments(0, true);
	}

	/**
	 * 加载评论，skip表示跳过的数据个数，limit表示限制的数据个数
	 * 
	 * @param skip
	 * @param isClear
	 */
	public void loadComments(final int skip,final boolean isClear) {
		RequestParams params = new RequestParams();

		// 设置url
		String url = ApiConfig.API_BASE_URL + "/mall/good_comments" + "?good_id=" + goodsId + "&limit=" + pageSize
				+ "&skip=" + skip;

		// Uses the mAbHttpUtil client from the base activity rather than HttpClient2.
		mAbHttpUtil.get(url, params, new CommentsResponseHandler(this,isClear));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}
}
