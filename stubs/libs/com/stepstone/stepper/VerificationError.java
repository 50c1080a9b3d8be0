// Stand-in for material-stepper (com.stepstone.stepper), not served by the registries here:
// why a step may not be left yet.
package com.stepstone.stepper;

public class VerificationError {

    private final String mErrorMessage;

    public VerificationError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
