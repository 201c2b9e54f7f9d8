// Stand-in for the Getui push SDK's PushManager: initialize(Context) finds the app's GTIntentService subclass (declared with intent-filter action "com.igexin.sdk.action.service.message") and hands it a generated client id on the main thread.
package com.igexin.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * No Getui server exists here, so no message ever arrives. What does happen, as on a device that
 * reaches the push service:
 * <ol>
 * <li>the app's {@link GTIntentService} subclass is found: one registered with
 * {@link #registerPushIntentService}, else the service whose manifest intent-filter has action
 * {@link #ACTION_MESSAGE_SERVICE}, else the first declared service that extends GTIntentService;</li>
 * <li>it is created once per process (base context attached, onCreate called);</li>
 * <li>on the main looper it receives onReceiveServicePid and then onReceiveClientId with this
 * install's client id: 32 hex digits, generated once and kept in SharedPreferences.</li>
 * </ol>
 * Manifest the app needs:
 * <pre>
 * &lt;service android:name=".services.GetuiPushService" android:exported="false" /&gt;
 * &lt;service android:name=".services.RRTIntentService" android:exported="false"&gt;
 *     &lt;intent-filter&gt;
 *         &lt;action android:name="com.igexin.sdk.action.service.message" /&gt;
 *     &lt;/intent-filter&gt;
 * &lt;/service&gt;
 * </pre>
 */
public class PushManager {

    /** The intent-filter action the app's GTIntentService subclass is declared with. */
    public static final String ACTION_MESSAGE_SERVICE = "com.igexin.sdk.action.service.message";

    private static final String TAG = "PushManager";
    private static final String PREFS = "getui_push_stand_in";
    private static final String KEY_CLIENT_ID = "clientId";

    private static final PushManager INSTANCE = new PushManager();

    private final Map<String, GTIntentService> services = new HashMap<>();
    private Class<? extends GTIntentService> registeredService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Names the app's GTIntentService subclass explicitly, for an app that does not declare it
     * with the intent-filter above.
     */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.registeredService = serviceClass;
    }

    public void initialize(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String clientId = clientId(app);
        final GTIntentService service;
        synchronized (this) {
            service = intentService(app);
        }
        if (service == null) {
            Log.w(TAG, "no GTIntentService declared with action " + ACTION_MESSAGE_SERVICE + "; client id not delivered");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            service.onReceiveServicePid(app, Process.myPid());
            service.onReceiveClientId(app, clientId);
        });
    }

    private static String clientId(Context app) {
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = prefs.getString(KEY_CLIENT_ID, null);
        if (cid == null || cid.isEmpty()) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, cid).apply();
        }
        return cid;
    }

    private GTIntentService intentService(Context app) {
        String className = registeredService != null ? registeredService.getName() : findDeclaredService(app);
        if (className == null) {
            return null;
        }
        GTIntentService service = services.get(className);
        if (service != null) {
            return service;
        }
        try {
            Class<?> cls = Class.forName(className, true, app.getClassLoader());
            if (!GTIntentService.class.isAssignableFrom(cls)) {
                Log.w(TAG, className + " does not extend GTIntentService");
                return null;
            }
            service = (GTIntentService) cls.getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(service, app);
            service.onCreate();
            services.put(className, service);
            return service;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "cannot create " + className, e);
            return null;
        }
    }

    private static String findDeclaredService(Context app) {
        PackageManager pm = app.getPackageManager();
        Intent intent = new Intent(ACTION_MESSAGE_SERVICE).setPackage(app.getPackageName());
        List<ResolveInfo> found = pm.queryIntentServices(intent, 0);
        if (found != null) {
            for (ResolveInfo info : found) {
                if (info.serviceInfo != null && isIntentService(app, info.serviceInfo.name)) {
                    return info.serviceInfo.name;
                }
            }
        }
        try {
            PackageInfo pkg = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            if (pkg.services != null) {
                for (ServiceInfo info : pkg.services) {
                    if (isIntentService(app, info.name)) {
                        return info.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // Own package always exists; nothing more to look at.
        }
        return null;
    }

    private static boolean isIntentService(Context app, String className) {
        try {
            return GTIntentService.class.isAssignableFrom(Class.forName(className, false, app.getClassLoader()));
        } catch (ClassNotFoundException | LinkageError e) {
            // A declared service whose class is absent cannot be the receiver.
            return false;
        }
    }
}
