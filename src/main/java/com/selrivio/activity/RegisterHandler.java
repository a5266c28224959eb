/*
 * Handler bound to RegisterActivity. Every message falls to the default case and is ignored.
 * Runnables posted to it still run, because Android dispatches them without calling handleMessage.
 */
package com.selrivio.activity;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
  final RegisterActivity activity;

  RegisterHandler(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // no message is handled
    switch (msg.what) {
    default:
      return;
    }
  }
}
