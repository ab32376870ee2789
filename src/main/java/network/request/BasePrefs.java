/*
 * Gives subclasses typed getters and setters over one SharedPreferences file, which getPrefs
 * chooses and every call asks for again with the caller's context. Reads return the given default
 * when the key is absent. Writes go through an editor with apply, so reads in this process see
 * them at once while the disk write happens in the background.
 */
package network.request;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes over the preference file that a subclass names.
 */
public abstract class BasePrefs {

    /**
     * Every read and write goes through this, so a subclass fixes the file name and mode in one
     * place.
     */
    protected abstract SharedPreferences getPrefs(Context context);

    protected String getString(Context context, String key, String defValue) {
        // Reading a key that holds another type throws ClassCastException, so each key must keep
        // one type.
        return getPrefs(context).getString(key, defValue);
    }

    protected void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    protected boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    protected void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    protected int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    protected void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    protected long getLong(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    protected void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    protected boolean contains(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    protected void clear(Context context) {
        // clear uses commit, not apply. It writes synchronously on the calling thread and has
        // finished by the time it returns.
        getPrefs(context).edit().clear().commit();
    }
}
