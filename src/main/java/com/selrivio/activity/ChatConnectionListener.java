package com.selrivio.activity;

import com.zaltetro.lib.c.c_2;

/**
 * Every callback is empty, so events reaching this listener have no effect.
 */
class ChatConnectionListener implements c_2 {
    final ProductReviews reviews;

    ChatConnectionListener(ProductReviews reviews) {
        this.reviews = reviews;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(String result) {
    }

    @Override
    public void b(String agentAppkey) {
    }

    @Override
    public void c(String msg) {
    }

}
