/*
 * Callbacks for chat events: an incoming message, connection, a closed session and a joined agent.
 */
package com.zaltetro.lib.c;

public interface ChatCallback
{
  public abstract void onMessage(String msg);
  public abstract void onConnected();
  public abstract void onSessionClosed(String name);
  public abstract void onAgentJoined(String name);
}
