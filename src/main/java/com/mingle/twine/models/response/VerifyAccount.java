package com.mingle.twine.models.response;

/** The account after it was verified, with the name it now carries. */
public class VerifyAccount {

    private String name;

    public String getName() {
        return name;
    }
}
