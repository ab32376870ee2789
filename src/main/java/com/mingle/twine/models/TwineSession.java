package com.mingle.twine.models;

/**
 * Which of the four steps of the meet feed's promotions this app session has gone through.
 */
public class TwineSession {

    private boolean stepOne;
    private boolean stepTwo;
    private boolean stepThree;
    private boolean stepFour;

    public TwineSession(boolean stepOne, boolean stepTwo, boolean stepThree, boolean stepFour) {
        this.stepOne = stepOne;
        this.stepTwo = stepTwo;
        this.stepThree = stepThree;
        this.stepFour = stepFour;
    }

    public boolean isStepOne() {
        return stepOne;
    }

    public void setStepOne(boolean stepOne) {
        this.stepOne = stepOne;
    }

    public boolean isStepTwo() {
        return stepTwo;
    }

    public void setStepTwo(boolean stepTwo) {
        this.stepTwo = stepTwo;
    }

    public boolean isStepThree() {
        return stepThree;
    }

    public void setStepThree(boolean stepThree) {
        this.stepThree = stepThree;
    }

    /** Starts over: no step done. */
    public void clear() {
        stepOne = false;
        stepTwo = false;
        stepThree = false;
        stepFour = false;
    }
}
