package com.mingle.twine.models.response;

/** What Google tells of the account signing up. */
public class GoogleAccountModel {

    private String name;
    private String gender;
    private String birthday;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
