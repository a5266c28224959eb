/*
 * Wraps each likes list request on SetLiked. Start shows a progress dialog, and failure toasts the
 * message and removes it. Finish removes it and stops both list indicators. Success hands the
 * refresh flag and loader to LikedResponseHandler through ResponseDispatcher.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.callback.result.ResponseDispatcher;

//点赞列表请求回调
class LikedRequestCallback extends HttpResponseHandler
{
  final SetLiked outer;//外部类引用
  private final ListLoader listener;
  /**
   * true for a refresh, which makes the response handler clear favors before buffering the new
   * page.
   */
  private final boolean refresh;//刷新
  
  LikedRequestCallback(SetLiked liked, boolean refresh, ListLoader listLoader)
  {
    this.outer = liked;
    this.refresh = refresh;
    this.listener = listLoader;
  }
  
  @Override
  public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, outer,
				new LikedResponseHandler(this, refresh, listener));
	}
  
  @Override
  public void onStart()
  {
    this.outer.showProgressDialog();
  }
  
  @Override
  public void onFailure(int statusCode, String response, Throwable throwable)
  {
    this.outer.showToast(throwable.getMessage());
    this.outer.removeProgressDialog();
  }
  
  @Override
  public void onFinish()
  {
    this.outer.removeProgressDialog();
    this.outer.listView.stopLoadMore();
    this.outer.listView.stopRefresh();
  }
  
  
}
