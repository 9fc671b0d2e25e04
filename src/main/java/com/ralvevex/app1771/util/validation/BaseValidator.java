/*
 * Single-method contract that each validator implements; true means the checked input passes.
 */
package com.ralvevex.app1771.util.validation;

public interface BaseValidator {
    boolean isValid();
}
