// Stand-in for Realm (io.realm:realm-android-library), whose engine is an Android-only native library.
package io.realm;

/**
 * Base class of the Realm model classes.
 */
public abstract class RealmObject {
}
