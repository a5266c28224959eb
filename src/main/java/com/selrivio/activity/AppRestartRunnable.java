/*
 * Shuts the app down after a server switch. It closes the settings screen and the main activity if
 * one is registered, clears the shared cookie store, then ends the process.
 */
package com.selrivio.activity;

import com.selrivio.LuApplication;

/** @noinspection UnusedDeclaration*/
class AppRestartRunnable implements Runnable {
    final DebugToggleTouchListener parent;

    AppRestartRunnable(DebugToggleTouchListener ref) {
        this.parent = ref;
    }

    public void run() {

        this.parent.activity.finish();

        if (LuApplication.mainActivity != null) {
            LuApplication.mainActivity.finish();
        }

        // The cookies are cleared before System.exit, because the process ends there and runs
        // nothing after it.
        LuApplication.cookieStore.clear();

        System.exit(0);
    }
}
