/*
 * Holds HTTP status codes as int constants, here 401 for unauthorized.
 */
package com.ralvevex.app1771.component.network;

public interface HttpCodes {

    int UNAUTHORIZED = 401;
}
