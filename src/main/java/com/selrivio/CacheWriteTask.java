/*
 * Runnable that, when run, writes one entry to the FieldCache store through
 * LuApplication.putString, passing the two constructor strings in order as the second and third
 * arguments.
 */
package com.selrivio;

class CacheWriteTask implements Runnable {
    final LuApplication application;
    private final String userName;
    private final String password;

    CacheWriteTask(LuApplication luapplication, String s, String s1) {
        super();
        application = luapplication;
        userName = s;
        password = s1;
    }

    public void run() {
        application.putString("FieldCache", userName, password);
    }
}
