/*
 * Gson type token that captures MyMsg for PushMessageDispatcher when it parses a push message's
 * custom payload.
 */
package com.selrivio;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.MyMsg;

class PushMessageTypeToken extends TypeToken<MyMsg> {
    final PushMessageDispatcher parent;

    PushMessageTypeToken(PushMessageDispatcher pushmessagedispatcher) {
        super();
        parent = pushmessagedispatcher;
    }
}
