/*
 * Callback with no arguments that signals the services have changed.
 */
package com.ralvevex.app1771.fragment.booking.schedule;

public interface OnServicesUpdatedListener {

	void onServicesUpdated();

}
