// Stand-in for material-stepper (com.stepstone.stepper), not served by the registries here:
// a step that decides itself, through the callback, when the stepper moves on, completes or goes back.
package com.stepstone.stepper;

public interface BlockingStep extends Step {

    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
