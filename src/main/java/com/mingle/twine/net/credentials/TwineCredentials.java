/*
 * Holds server endpoints, bucket names and keys, each picked by BuildConfig.IS_STAGING. All of
 * them are resolved once, when the class is first loaded. Secret values are looked up by name
 * through Native.getInstance().getString or produced by NativeCryptHelper.decrypt rather than
 * written out here, while plain URLs and bucket names are literals.
 */
package com.mingle.twine.net.credentials;

import com.mingle.ndk.Native;
import com.mingle.ndk.NativeCryptHelper;
import com.mingle.twine.BuildConfig;

public class TwineCredentials {

    public static final String apiBaseUrl = BuildConfig.IS_STAGING ?
            "https://api.dev-service.example" : "https://api.prod-service.example";
    public static final String salt = BuildConfig.IS_STAGING ?
            Native.getInstance().getString("SALT_STAGING") : Native.getInstance().getString("SALT_PRODUCTION");

    /**
     * These two decrypt calls do not depend on IS_STAGING, so staging and production builds get
     * the same values.
     */
    public static final String primaryDecryptedValue = NativeCryptHelper.decrypt("dw50DEV0WnxmclIPVTABS1IwMSMDRlZrXAF2UXUmeHY=");
    public static final String secondaryDecryptedValue = NativeCryptHelper.decrypt("CVIMV1NUWwAYXFoAVU5WAwZVTwMDBwAeAVRRDFFaV1MMVAlT");

    public static final String bucketName = BuildConfig.IS_STAGING ? "sample-real-staging" : "sample-staging";
    public static final String cdnBaseUrl = BuildConfig.IS_STAGING ?
            "https://sample-real-staging.storage.example" : "https://cdn-v2.prod-service.example";
    /**
     * In production builds both staging authorization values are null, so any code that reads them
     * must allow for null.
     */
    public static final String stagingAuthUser = BuildConfig.IS_STAGING ?
            Native.getInstance().getString("STAGING_AUTHORIZATION_USER") : null;
    public static final String stagingAuthPassword = BuildConfig.IS_STAGING ?
            Native.getInstance().getString("STAGING_AUTHORIZATION_PASSWORD") : null;

    // 인박스관련 API들
    public static final String inboxBaseUrl = BuildConfig.IS_STAGING ?
            "https://inbox.dev-service.example" : "https://inbox.prod-service.example";
    /**
     * The inbox service uses its own token and salt, separate from the main API salt above.
     */
    public static final String inboxServerToken = BuildConfig.IS_STAGING ?
            Native.getInstance().getString("INBOX_STAGING_SERVER_TOKEN") : Native.getInstance().getString("INBOX_SERVER_TOKEN");
    public static final String inboxSalt = BuildConfig.IS_STAGING ?
            Native.getInstance().getString("INBOX_SALT_STAGING") : Native.getInstance().getString("INBOX_SALT_PRODUCTION");

    /**
     * Like the other keys, the Pusher key is chosen by name for the build type when the class
     * loads.
     */
    public static final String pusherApiKey = BuildConfig.IS_STAGING ?
            Native.getInstance().getString("STAGING_PUSHER_API_KEY") : Native.getInstance().getString("PUSHER_API_KEY");

    /**
     * The sticker keyboard's key, looked up by name like the keys above.
     */
    public static final String STICKER_KEY = Native.getInstance().getString("STICKER_KEY");
}
