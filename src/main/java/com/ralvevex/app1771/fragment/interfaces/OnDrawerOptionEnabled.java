/*
 * Declares one boolean query that a screen answers about whether the navigation drawer is usable.
 */
package com.ralvevex.app1771.fragment.interfaces;

public interface OnDrawerOptionEnabled {

    boolean isDrawerEnabled();
}
