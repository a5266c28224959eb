/*
 * Receives the email bind request for SetFeedBack. Only success is handled: the body goes through
 * ResponseDispatcher to EmailBindResponse.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.callback.result.ResponseDispatcher;

//邮箱绑定回调
class FeedbackBindCallback extends HttpResponseHandler
{
  final SetFeedBack outer;//外部类引用
  
  FeedbackBindCallback(SetFeedBack feedback)
  {
    this.outer = feedback;
  }
  //成功回调
  @Override
  public void onSuccess(int i, String s) {
		ResponseDispatcher.handleActivityResponse(i, s, this.outer, new EmailBindResponse(this));
	}
  
  @Override
  public void onStart()
  {
  }
  
  /**
   * Failures are ignored, with no toast and no dialog change.
   */
  @Override
  public void onFailure(int statusCode, String response, Throwable throwable)
  {
  }
  
  @Override
  public void onFinish()
  {
  }
  
  
}
