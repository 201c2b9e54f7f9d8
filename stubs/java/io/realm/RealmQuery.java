// Stand-in for Realm (io.realm:realm-android-library), whose engine is an Android-only native library.
package io.realm;

/**
 * A query on one model class for the rows whose field equals the value given with equalTo.
 */
public final class RealmQuery<E extends RealmObject> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private String mField;
    private Object mValue;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        mField = fieldName;
        mValue = value;
        return this;
    }

    /**
     * The first matching row, or null.
     */
    public E findFirst() {
        return mRealm.findFirst(mClass, mField, mValue);
    }
}
