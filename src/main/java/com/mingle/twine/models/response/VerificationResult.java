package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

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
    @SerializedName("taken_photo_url")
    private String takenPhotoUrl;
    @SerializedName("response_note")
    private String responseNote;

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

    public String getTakenPhotoUrl() {
        return takenPhotoUrl;
    }

    /** The reviewer's note, e.g. why the photo was rejected. */
    public String getResponseNote() {
        return responseNote;
    }
}
