/*
 * Holds one country's name, letter code and numeric code plus a selected flag; every field is a
 * plain getter and setter pair, and being Serializable the object can travel inside an Intent or
 * Bundle.
 */
package com.mingle.twine.models;

import java.io.Serializable;

/**
 * A country in the looking-for picker: display name, ISO codes and whether it is picked.
 */
public class Country implements Serializable {

    private String name;
    private String code;
    private String numericCode;
    /**
     * Starts false, and only setSelected changes it here.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNumericCode(String numericCode) {
        this.numericCode = numericCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNumericCode() {
        return numericCode;
    }
}
