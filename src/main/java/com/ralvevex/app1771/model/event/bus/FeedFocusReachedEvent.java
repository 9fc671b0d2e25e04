/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.ralvevex.app1771.model.event.bus;

public class FeedFocusReachedEvent {
}
