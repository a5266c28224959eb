/*
 * Receives one raw reply string; ResponseDispatcher uses it as a one-shot receiver for failed
 * replies.
 */
package com.selrivio.callback;

public interface StringCallback {
    void onResult(String str);
}
