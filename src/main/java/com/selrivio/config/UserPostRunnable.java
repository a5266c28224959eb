/*
 * UserInfoParser posts this Runnable to the service handler after a failed user parse.
 */
package com.selrivio.config;

class UserPostRunnable implements Runnable {
    final UserInfoParser owner;

    UserPostRunnable(UserInfoParser parent) {
        this.owner = parent;
    }

    @Override
    public void run() {
    }
}
