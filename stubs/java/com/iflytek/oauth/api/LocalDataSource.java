// Stand-in for the iFlytek SSO SDK's api.LocalDataSource: keeps each user's ticket-granting ticket (TGT) and the most recent login name in SharedPreferences.
package com.iflytek.oauth.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.oauth.model.User;

public class LocalDataSource {

    private static final String PREFS = "eduoauth_users";
    private static final String KEY_RECENT = "recent_login_name";
    private static final String KEY_TGT_PREFIX = "tgt_";

    private LocalDataSource() {
    }

    /**
     * The stored user with this login name; an empty login name means the most recent user.
     * Never null: without a stored user the result has an empty TGT (and an empty login name when
     * none was asked for).
     */
    public static User readTGT(Context context, String loginName) {
        SharedPreferences prefs = prefs(context);
        String name = TextUtils.isEmpty(loginName) ? prefs.getString(KEY_RECENT, "") : loginName;
        if (TextUtils.isEmpty(name)) {
            return new User("", "");
        }
        return new User(name, prefs.getString(KEY_TGT_PREFIX + name, ""));
    }

    /** Stores the TGT (an empty one blanks it) and makes this user the most recent. */
    public static void saveTGT(Context context, String loginName, String tgt) {
        if (TextUtils.isEmpty(loginName)) {
            return;
        }
        prefs(context).edit()
                .putString(KEY_TGT_PREFIX + loginName, tgt == null ? "" : tgt)
                .putString(KEY_RECENT, loginName)
                .commit();
    }

    /** Deletes the most recent user and its TGT. */
    public static void deleteUser(Context context) {
        SharedPreferences prefs = prefs(context);
        String name = prefs.getString(KEY_RECENT, "");
        SharedPreferences.Editor editor = prefs.edit().remove(KEY_RECENT);
        if (!TextUtils.isEmpty(name)) {
            editor.remove(KEY_TGT_PREFIX + name);
        }
        editor.commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
