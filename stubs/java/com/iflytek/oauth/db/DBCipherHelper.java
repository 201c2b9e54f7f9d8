// Stand-in for the iFlytek SSO SDK's db.DBCipherHelper: the SDK's local database registry; the stand-in keeps the user records in SharedPreferences (see api.LocalDataSource), so this only records the store registration and the tables asked for.
package com.iflytek.oauth.db;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class DBCipherHelper {

    private static DBCipherHelper instance;

    private final String name;
    private final Set<String> tables = new LinkedHashSet<>();

    private DBCipherHelper(String name) {
        this.name = name;
    }

    /** Later calls keep the first registration, as EduOauthV2's own singleton does. */
    public static synchronized void registInstance(Context context, String name, int version) {
        if (instance == null) {
            instance = new DBCipherHelper(name);
        }
    }

    public static synchronized DBCipherHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DBCipherHelper.registInstance has not been called");
        }
        return instance;
    }

    /** Returns true when the table for this model class was not known yet in store {@code name}. */
    public synchronized boolean createTableIfNotExist(Class<?> model) {
        return tables.add(name + "." + model.getSimpleName());
    }
}
