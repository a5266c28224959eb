/*
 * Lets config parsing reach a Context and tell its host when no app update is needed.
 */
package com.selrivio.callback;

import android.content.Context;

public interface ActivityHost {
    void onFallback();

    Context getContext();
}
