/*
 * Runnable that submits the topic with an empty string, reaching TopicCreate through the checker
 * that posted it.
 */
package com.selrivio.activity;

class TopicCreateDelayedSubmit implements Runnable {
    
    /** TopicCreateListChecker的实例，用于和其外部类进行通信 */
    final TopicCreateListChecker parent;
    
    TopicCreateDelayedSubmit(final TopicCreateListChecker topicCreateListChecker){
        this.parent = topicCreateListChecker;
    }

    @Override
    public void run() {
        parent.topicCreate.submitTopic("");
    }

}
