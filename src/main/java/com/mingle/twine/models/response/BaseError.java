/*
 * Holds a server error body with message, error and error_type fields, the last mapped through
 * SerializedName. getErrorMessage chooses what to show the user: two media error types become
 * localized strings, then a non-empty error wins, and otherwise message is returned, possibly
 * null.
 */
package com.mingle.twine.models.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;

public class BaseError {

    /**
     * 서버측에서 리턴하는 에러타입들
     */
    public static final String UNDER_MAINTENANCE = "under_maintenance";
    public static final String ACCOUNT_NOT_FOUND_TYPE = "account_is_not_found";
    public static final String CANNOT_VERIFY_GOOGLE_TYPE = "cannot_verify_google_account";
    public static final String EMAIL_HAS_ALREADY_BEEN_TAKEN = "email_has_already_been_taken";
    public static final String MAX_CHARM_PER_RECEIVER_TYPE = "max_charm_per_receiver";

    public static final String INBOX_CONVERSATION_MEDIA_WAIT_PERMISSION = "wait_for_media_accepted";
    public static final String INBOX_CONVERSATION_MEDIA_CAN_NOT_SEND_FIRST = "cannot_send_media_at_the_first_time";

    private String message;
    private String error;
    @SerializedName("error_type")
    private String errorType;

    public String getErrorMessage() {
        // The comparison ignores case, and a null errorType matches neither media type, so it
        // falls through to the error and message fields.
        if (INBOX_CONVERSATION_MEDIA_WAIT_PERMISSION.equalsIgnoreCase(errorType)) {
            return TwineApplication.getInstance().getString(R.string.conversation_media_waiting_permission_message);
        }
        if (INBOX_CONVERSATION_MEDIA_CAN_NOT_SEND_FIRST.equalsIgnoreCase(errorType)) {
            return TwineApplication.getInstance().getString(R.string.conversation_media_cannot_send_first);
        }
        if (!TextUtils.isEmpty(error)) {
            return error;
        }
        return message;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getMessage() {
        return message;
    }

    /** The error type, by the name some callers give it. */
    public String getCode() {
        return errorType;
    }
}
