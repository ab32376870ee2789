package com.mingle.twine.models.response;

import java.io.Serializable;

/**
 * Where the user's photo verification stands: "verifying", "verified" or "rejected"; an empty
 * result has no status yet.
 */
public class VerificationResult implements Serializable {

    public static final String VERIFYING = "verifying";
    public static final String VERIFIED = "verified";
    public static final String REJECTED = "rejected";

    private String status;

    public static VerificationResult empty() {
        return new VerificationResult();
    }

    public boolean isVerifying() {
        return VERIFYING.equalsIgnoreCase(status);
    }

    public boolean isVerified() {
        return VERIFIED.equalsIgnoreCase(status);
    }

    public boolean isApproved() {
        return isVerified();
    }

    public boolean isRejected() {
        return REJECTED.equalsIgnoreCase(status);
    }
}
