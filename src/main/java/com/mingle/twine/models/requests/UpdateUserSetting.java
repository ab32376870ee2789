package com.mingle.twine.models.requests;

import android.content.Context;

import com.mingle.twine.models.UserSetting;

/** New notification and privacy settings for the user they belong to. */
public class UpdateUserSetting extends Base {
    private final int user_id;
    private final UserSetting user_setting;

    public UpdateUserSetting(Context context, UserSetting userSetting) {
        super(context);
        this.user_id = userSetting.getUserId();
        this.user_setting = userSetting;
    }

    public int getUserId() {
        return user_id;
    }
}
