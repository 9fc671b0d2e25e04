/*
 * Lets tests in other packages read the mRequestManager field that injection sets on a
 * UserLocationService.
 */
package com.ralvevex.app1771;

import com.ralvevex.app1771.component.network.RequestManager;

/** Reads the RequestManager that the app's injector gives its services. */
public class UserLocationServiceAccess {
    public static RequestManager requestManager(UserLocationService service) {
        return service.mRequestManager;
    }
}
