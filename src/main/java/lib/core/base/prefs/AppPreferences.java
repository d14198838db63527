/*
 * Holds one lazily created SharedPreferences wrapper for the app, opened on the application
 * context when there is one. Strings and numbers are read through getAll, so a value stored under
 * one type can be read as another: an int comes back from getString as its digits, and getLong
 * reads an int. Writes use apply, so the next read sees them at once while the disk write follows
 * later.
 */
package lib.core.base.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.qz.video.utils.ContextUtils;

/**
 * The app's key-value store (one SharedPreferences file). Without a context it opens with the
 * application's, which ContextUtils keeps from the start.
 */
public class AppPreferences {
    private static final String FILE_NAME = "app_preferences";
    private static final String KEY_NEED_LOGIN = "key_need_login";
    private static final String KEY_LOGOUT_STATE = "key_logout_state";
    private static final String KEY_LOTTERY_ENABLE = "key_lottery_enable";
    private static final String KEY_SEND_GIFT_GUIDE_SHOWN = "key_send_gift_guide_shown";

    /**
     * Holds the application context whenever getApplicationContext() gave one.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppPreferences instance;
    private final SharedPreferences sp;

    private AppPreferences(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first calls create one instance; the context of any later call is
     * ignored.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new AppPreferences(app != null ? app : context);
        }
        return instance;
    }

    public static AppPreferences getInstance() {
        return instance != null ? instance : getInstance(ContextUtils.getContext());
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        // A non-string value becomes text, e.g. a stored true gives "true"; a missing key gives
        // defValue.
        Object v = sp.getAll().get(key);
        return v == null ? defValue : String.valueOf(v);
    }

    /** Numbers are read whatever width they were stored with. */
    public int getInt(String key, int defValue) {
        Object v = sp.getAll().get(key);
        // A stored long 5000000000 comes back as 705032704, its low 32 bits; a string holding
        // digits gives defValue.
        return v instanceof Number ? ((Number) v).intValue() : defValue;
    }

    public long getLong(String key, long defValue) {
        Object v = sp.getAll().get(key);
        return v instanceof Number ? ((Number) v).longValue() : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        // This reads through getBoolean directly, which throws ClassCastException if the key holds
        // another type.
        return sp.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** Stores by the value's own type; other objects are stored as their string. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Doubles, Strings and other objects land here as their String.valueOf text.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void setNeedLogin(boolean needLogin) {
        putBoolean(KEY_NEED_LOGIN, needLogin);
    }

    public void setLogoutState(boolean loggedOut) {
        putBoolean(KEY_LOGOUT_STATE, loggedOut);
    }

    public boolean isLotteryEnabled() {
        return getBoolean(KEY_LOTTERY_ENABLE, false);
    }

    /** Whether the send-gift guide has been tapped away. */
    public boolean isSendGiftGuideShown() {
        return getBoolean(KEY_SEND_GIFT_GUIDE_SHOWN, false);
    }

    public void markSendGiftGuideShown() {
        putBoolean(KEY_SEND_GIFT_GUIDE_SHOWN, true);
    }
}
