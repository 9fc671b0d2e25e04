/*
 * Composite validator that runs the added validators in insertion order and stops at the first
 * failure. Only that validator shows its error or toast and takes focus.
 */
package com.ralvevex.app1771.util.validation;

import java.util.ArrayList;
import java.util.List;

public class ValidationHelper implements BaseValidator {

    private List<BaseValidator> mValidators = new ArrayList<>();

    public ValidationHelper add(BaseValidator baseValidator) {
        mValidators.add(baseValidator);
        return this;
    }

    @Override
    public boolean isValid() {
        for (BaseValidator validator : mValidators) {
            if (!validator.isValid())
                return false;
        }
        return true;
    }
}
