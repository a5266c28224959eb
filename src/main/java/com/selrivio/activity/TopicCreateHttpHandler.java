/*
 * Handles an HTTP request for TopicCreate. On success it toasts "onSuccess" and passes the
 * response body to submitTopic. On failure it toasts the error message and removes the progress
 * dialog, which onFinish also removes. Start and progress do nothing.
 */
package com.selrivio.activity;

import com.selrivio.net.http.HttpResponseHandler;

/**
 * {@link HttpResponseHandler}继承类，用于响应型网络请求<p>
 *
 */
class TopicCreateHttpHandler extends HttpResponseHandler {

    /** {@link TopicCreate} 的实例 */ 
    final TopicCreate topicCreate;
    
    TopicCreateHttpHandler(final TopicCreate topicCreate){
        this.topicCreate = topicCreate;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
    }
    
    /**
     * {@inheritDoc} 
     * <p>
     * 调用 {@link TopicCreate#submitTopic(String)}
     */
    @Override
    public void onSuccess(int statusCode, String content) {
        topicCreate.showToast("onSuccess");
        // The raw response body is passed unchanged as the argument to submitTopic.
        topicCreate.submitTopic(content);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        topicCreate.showToast(error.getMessage());
        topicCreate.removeProgressDialog();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFinish() {
        topicCreate.removeProgressDialog();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onProgress(int count, int countAll) {
    }
}
