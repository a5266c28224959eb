/*
 * Wraps the feedback submit request for SetFeedBack. A progress dialog shows on start and is
 * removed on failure or finish. A success body goes through ResponseDispatcher to
 * FeedbackSubmitResponse, which closes the screen.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

/** 反馈提交*/
class FeedbackSubmitCallback extends HttpResponseHandler
{
  final SetFeedBack outer;//外部类引用
  
  FeedbackSubmitCallback(SetFeedBack feedback)
  {
    this.outer = feedback;
  }
  
  @Override
  public void onSuccess(int statusCode, String response) {
	  ResponseDispatcher.handleActivityResponse(statusCode, response, this.outer, new FeedbackSubmitResponse(this));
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
  }
}
