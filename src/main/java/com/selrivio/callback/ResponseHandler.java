/*
 * Base class for dispatched replies: subclasses must implement deal, and doCode is an optional
 * hook that does nothing by default.
 */
package com.selrivio.callback;

public abstract class ResponseHandler {
    public abstract void deal(String str);

    public void doCode(int statusCode, String message) {
    }
}
