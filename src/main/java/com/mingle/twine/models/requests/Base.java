/*
 * Collects device and app identity values that are sent with requests, and toMap flattens them
 * into a parameter map. The constructor first looks for a device id in user prefs. If none is
 * there it reads the stored authorization JSON file, and if that also gives nothing it generates a
 * new id. Any id it recovers or creates is saved back to prefs, so later instances reuse it.
 * getAuthToken is independent of instances and reads the auth token with the same prefs-then-file
 * fallback.
 */
package com.mingle.twine.models.requests;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.innovate.HongKongSocial.R;
import app.prefs.PreferenceStore;
import com.mingle.twine.utils.TwineFileUtil;
import com.mingle.twine.utils.TwineUtils;

import java.util.HashMap;
import java.util.Map;

import app.countdown.LocaleUtils;
import app.prefs.AppPrefs;
import network.request.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class Base {
    private final String deviceType;
    private final String idfa;
    @SerializedName("root_device_id")
    private final String rootDeviceId;

    private String deviceId;
    private final String appName;
    private final boolean isAdsTrackingEnabled;
    private  final String languagePreference;

    /**
     * Always true and final, so every map from toMap reports this flag as enabled.
     */
    @SerializedName("support_report_ai_content")
    private final boolean supportReportAiContent = true;

    public Base(Context context) {
        // 디바이스ID 설정
        deviceId = AppPrefs.getInstance().getDeviceId(context);
        // 디바이스ID가 공백일때
        if ("".equalsIgnoreCase(deviceId)) {
            // 파일에서 가져온다.
            String authorization = TwineFileUtil.readAuthorizationFile(context);
            // A missing or empty authorization file skips parsing and leaves deviceId empty, so
            // the generation step below runs.
            if (!(authorization == null || "".equals(authorization))) {
                try {
                    JSONObject jsonObject = new JSONObject(authorization);
                    if (jsonObject.has("device_id")) {
                        deviceId = jsonObject.getString("device_id");
                        // 로컬에 저장
                        AppPrefs.getInstance().setDeviceId(context, deviceId);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and deviceId stays empty so a new id is still
                    // generated below.
                    ErrorLogger.logError(e);
                }
            }
        }
        // This also catches a null id from prefs, which fails the equalsIgnoreCase check above and
        // so never tries the file. It also catches an empty device_id read from the file.
        if (TextUtils.isEmpty(deviceId)) {
            // 디바이스 ID가 없으면 새로 생성한다.
            deviceId = TwineUtils.getDeviceId(context);
            // 로컬에 저장
            AppPrefs.getInstance().setDeviceId(context, deviceId);
        }
        deviceType = context.getString(R.string.tw_device_type);
        idfa = AppPrefs.getInstance().getGoogleAdsId(context);
        rootDeviceId = PreferenceStore.getInstance().getRootDeviceId(context);
        // The app name is a fixed literal and does not change with build type.
        appName = "hongkongcupid";
        isAdsTrackingEnabled = AppPrefs.getInstance().isAdsTrackingEnabled(context);
        languagePreference = LocaleUtils.getLanguageCode(context);
    }

    public static String getAuthToken(Context context) {
        // 인증토큰 읽기
        String authorization = AppPrefs.getInstance().getAuthToken(context);
        // A null token from prefs skips the file lookup and is turned into an empty string by the
        // null check below.
        if ("".equalsIgnoreCase(authorization)) {
            // 인증토큰이 공백이면 파일에서 가져온다.
            String fileContent = TwineFileUtil.readAuthorizationFile(context);
            // 파일내용이 존재하면
            if (!(fileContent == null || "".equals(fileContent))) {
                try {
                    // 아래와 같이 json문자렬로부터 json개체를 얻는다.
                    JSONObject jsonObject = new JSONObject(fileContent);
                    // "auth_token"값을 검사한다.
                    if (jsonObject.has("auth_token")) {
                        // "auth_token"으로부터 값을 얻는다.
                        authorization = jsonObject.getString("auth_token");
                    } else {
                        // A file without auth_token yields an empty token, while a JSON error
                        // leaves the empty value already read from prefs.
                        authorization = "";
                    }
                } catch (JSONException e) {
                    ErrorLogger.logError(e);
                }
            }
        }
        // 인증토큰이 없으면 공백을 돌려준다.
        if (authorization == null) {
            return "";
        }
        return authorization;
    }

    /**
     * The raw map keeps the two flags as Boolean values rather than strings, and any null field is
     * still put in under its key.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("device_id", deviceId);
        map.put("app_name", appName);
        map.put("device_type", deviceType);
        map.put("idfa", idfa);
        map.put("root_device_id", rootDeviceId);
        map.put("is_ads_tracking_enabled", isAdsTrackingEnabled);
        map.put("language_preference", languagePreference);
        map.put("support_report_ai_content", supportReportAiContent);
        return map;
    }

    /** The device id the server knows this install by; the login sends it as the user identity. */
    public String getBaseId() {
        return deviceId;
    }
}
