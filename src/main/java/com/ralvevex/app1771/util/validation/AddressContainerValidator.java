/*
 * Adapts an AddressContainer to the BaseValidator contract so that its own input checks can join a
 * validator chain.
 */
package com.ralvevex.app1771.util.validation;

import com.ralvevex.app1771.view.AddressContainer;

public class AddressContainerValidator implements BaseValidator {

    private final AddressContainer mAddressContainer;

    public AddressContainerValidator(AddressContainer addressContainer) {
        mAddressContainer = addressContainer;
    }

    @Override
    public boolean isValid() {
        return mAddressContainer.areInputsValid();
    }
}
