/*
 * Plain stand-in of the Umeng share service (com.umeng.socialize), written for this project. There is
 * no WeChat here, so nothing is sent anywhere:
 * - WeChat counts as installed only when the Java system property rzf.wx.profile is set;
 * - getPlatformInfo hands back that property's JSON object (for example
 *   {"uid":"u1","openid":"o1","unionid":"n1","name":"Tom","iconurl":"http://…","gender":"男"}) as the
 *   profile map, and reports onError "WeChat not available" when it is unset;
 * - a share (see ShareAction) reports onStart then onResult when WeChat counts as installed, else
 *   onError.
 * Results are delivered on the main looper, as the SDK does after its round trip to WeChat.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMShareAPI {

    /** The system property holding the signed-in WeChat user's profile as a JSON object. */
    public static final String PROFILE_PROPERTY = "rzf.wx.profile";

    /** The action code handed to UMAuthListener for a profile read. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /** Whether the platform's app is there: WeChat is, only when a profile has been set up. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return System.getProperty(PROFILE_PROPERTY) != null;
    }

    /** Signs in on the platform and hands the user's profile to the listener. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final String json = System.getProperty(PROFILE_PROPERTY);
        handler.post(() -> {
            listener.onStart(platform);
            if (json == null) {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("WeChat not available"));
                return;
            }
            Map<String, String> profile;
            try {
                profile = parseProfile(json);
            } catch (Exception e) {
                listener.onError(platform, ACTION_GET_PROFILE, e);
                return;
            }
            listener.onComplete(platform, ACTION_GET_PROFILE, profile);
        });
    }

    /** Reports a share the way the SDK does once WeChat answers. */
    void share(final SHARE_MEDIA platform, final UMShareListener listener) {
        if (listener == null) {
            return;
        }
        final boolean installed = System.getProperty(PROFILE_PROPERTY) != null;
        handler.post(() -> {
            listener.onStart(platform);
            if (installed) {
                listener.onResult(platform);
            } else {
                listener.onError(platform, new IllegalStateException("WeChat not available"));
            }
        });
    }

    /** The SDK reads its answer from here; there is nothing to read in this stand-in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private static Map<String, String> parseProfile(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }
}
