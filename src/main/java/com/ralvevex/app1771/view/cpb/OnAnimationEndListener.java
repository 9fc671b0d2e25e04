/*
 * Package-private callback contract with a single method that takes no arguments and returns
 * nothing, for classes in this package to implement.
 */
package com.ralvevex.app1771.view.cpb;

interface OnAnimationEndListener {

    void onAnimationEnd();
}
