/*
 * Implements ChatCallback for the ProductReviews screen with empty bodies, so connection, message,
 * session-closed and agent-joined events are received and ignored.
 */
package com.selrivio.activity;

import com.zaltetro.lib.c.ChatCallback;

class ChatConnectionListener implements ChatCallback {
    final ProductReviews reviews;

    ChatConnectionListener(ProductReviews reviews) {
        this.reviews = reviews;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onMessage(String result) {
    }

    @Override
    public void onSessionClosed(String agentAppkey) {
    }

    @Override
    public void onAgentJoined(String msg) {
    }

}
