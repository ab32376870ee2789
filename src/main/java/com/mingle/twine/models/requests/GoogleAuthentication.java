package com.mingle.twine.models.requests;

import android.content.Context;

/** A Google sign-in to log in with or to verify the account by. */
public class GoogleAuthentication extends Base {
    private String id_token;
    private String email;

    public GoogleAuthentication(Context context) {
        super(context);
    }

    public void setIdToken(String id_token) {
        this.id_token = id_token;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
