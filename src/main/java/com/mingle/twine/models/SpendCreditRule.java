package com.mingle.twine.models;

import java.io.Serializable;

/** A paid unlock of fans: what it costs in credits and for how many days. */
public class SpendCreditRule implements Serializable {

    private int credits;
    private int days;

    public int getCredits() {
        return credits;
    }

    public int getCost() {
        return credits;
    }

    public int getDays() {
        return days;
    }
}
