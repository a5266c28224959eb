package com.selrivio.activity;

/**
 * Runnable that calls submitTopic with the content fixed at construction, so that a submit with
 * known text can be posted.
 */
class TopicCreateSetTextTask implements Runnable {

    /** {@link TopicCreate} 的实例 */ 
    final TopicCreate topicCreate;
    
    /** 具体的帖子内容，提交过去要用 */
    private final String content;
    
    TopicCreateSetTextTask(final TopicCreate topicCreate, final String content) {
        this.topicCreate = topicCreate;
        this.content = content;
    }

    @Override
    public void run() {
        topicCreate.submitTopic(content);
    }
}
