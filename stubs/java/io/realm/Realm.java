// Stand-in for Realm (io.realm:realm-android-library), whose engine is an Android-only native library.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The default Realm kept in memory for the process: one table per model class, rows keyed by the
 * field marked {@link io.realm.annotations.PrimaryKey}. Transactions run one at a time under the
 * Realm lock; an asynchronous one runs on the Realm's worker thread. Objects read inside a
 * transaction are the stored rows, so changes made to them there are kept, as with managed objects.
 */
public final class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, Map<Object, RealmObject>> TABLES = new LinkedHashMap<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "realm-async");
        t.setDaemon(true);
        return t;
    });
    private static boolean sInitialized;

    private boolean mInTransaction;

    private Realm() {
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    public static Realm getDefaultInstance() {
        if (!sInitialized) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            mInTransaction = true;
            try {
                transaction.execute(this);
            } finally {
                mInTransaction = false;
            }
        }
    }

    /**
     * Runs the transaction on the worker thread with a Realm instance of its own.
     */
    public void executeTransactionAsync(Transaction transaction) {
        WORKER.execute(() -> new Realm().executeTransaction(transaction));
    }

    /**
     * Stores a copy of the object, replacing the row with the same primary key.
     */
    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        RealmObject copy = copy(object);
        TABLES.computeIfAbsent(object.getClass(), k -> new LinkedHashMap<>()).put(primaryKey(copy), copy);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void checkInTransaction() {
        if (!mInTransaction) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> E findFirst(Class<E> clazz, String fieldName, Object value) {
        synchronized (LOCK) {
            Map<Object, RealmObject> table = TABLES.get(clazz);
            if (table == null) return null;
            for (RealmObject row : table.values()) {
                Object v = read(row, field(clazz, fieldName));
                if (value == null ? v == null : value.equals(v)) return (E) row;
            }
            return null;
        }
    }

    private static Object primaryKey(RealmObject object) {
        for (Field f : object.getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) return read(object, f);
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no primary key");
    }

    private static Field field(Class<?> clazz, String name) {
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "'", e);
        }
    }

    private static Object read(Object object, Field f) {
        try {
            f.setAccessible(true);
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject copy(RealmObject object) {
        try {
            RealmObject copy = object.getClass().getDeclaredConstructor().newInstance();
            for (Field f : object.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                f.set(copy, f.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Realm model needs a public no-argument constructor", e);
        }
    }
}
