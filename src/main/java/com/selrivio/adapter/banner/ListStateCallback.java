/*
 * Interface with two members: a readiness query and a reset.
 */
package com.selrivio.adapter.banner;

public abstract interface ListStateCallback {
  public abstract boolean isReady();

  public abstract void reset();
}
