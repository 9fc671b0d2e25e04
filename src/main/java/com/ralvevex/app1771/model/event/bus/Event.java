package com.ralvevex.app1771.model.event.bus;

/** Base interface for event bus. */
public interface Event {
}
