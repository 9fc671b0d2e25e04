/*
 * Adds an abstract percent-progress callback to the response subscriber.
 */
package com.ralvevex.app1771.component.network;

public abstract class ProgressResponseSubscriber<T> extends ResponseSubscriber<T> {

    public abstract void onProgress(int percent);
}
