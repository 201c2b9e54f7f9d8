// Stand-in for React Native's ReactContext: holds the native modules, the current activity and
// the events sent to JS, and plays the JS side of the bridge (callNativeMethod) by reflection.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final List<Object[]> emittedEvents = new CopyOnWriteArrayList<>();
    private final DeviceEventManagerModule.RCTDeviceEventEmitter deviceEventEmitter =
            (eventName, data) -> emittedEvents.add(new Object[]{eventName, data});
    private volatile WeakReference<Activity> currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** The activity the host last resumed, or null. */
    public Activity getCurrentActivity() {
        WeakReference<Activity> ref = currentActivity;
        return ref == null ? null : ref.get();
    }

    /** Host side: set by ReactInstanceManager on resume, cleared (null) on pause/destroy. */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    /** Host side: makes a module reachable under its getName(); names must be unique. */
    public synchronized void registerNativeModule(NativeModule module) {
        String name = module.getName();
        if (nativeModules.containsKey(name)) {
            throw new IllegalStateException("Native module " + name + " is registered twice");
        }
        nativeModules.put(name, module);
    }

    public synchronized <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : nativeModules.values()) {
            if (moduleClass.isInstance(module)) {
                return moduleClass.cast(module);
            }
        }
        return null;
    }

    public synchronized NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }

    /** Only the device event emitter exists; its events are recorded, see getEmittedEvents(). */
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return jsInterface.cast(deviceEventEmitter);
        }
        throw new IllegalArgumentException("No JS module " + jsInterface.getName() + " in the stand-in");
    }

    /** Every event emitted to JS, in order, each as {eventName, data}. */
    public List<Object[]> getEmittedEvents() {
        return emittedEvents;
    }

    /**
     * Calls a module method as JS would: the module found by getName(), the method annotated
     * with @ReactMethod that has this name and as many parameters as args. JS numbers may be
     * passed as any Number; they are converted to the parameter's numeric type. Runs on the
     * calling thread and returns the method's result (null for void methods).
     */
    public Object callNativeMethod(String moduleName, String methodName, Object... args) {
        Object[] callArgs = args == null ? new Object[0] : args;
        NativeModule module = getNativeModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module named " + moduleName);
        }
        Method method = findReactMethod(module.getClass(), methodName, callArgs.length);
        if (method == null) {
            throw new IllegalArgumentException("No @ReactMethod " + moduleName + "." + methodName
                    + " taking " + callArgs.length + " argument(s)");
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] converted = new Object[callArgs.length];
        for (int i = 0; i < callArgs.length; i++) {
            converted[i] = convert(callArgs[i], types[i]);
        }
        try {
            method.setAccessible(true);
            return method.invoke(module, converted);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method findReactMethod(Class<?> type, String name, int arity) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name)
                        && method.getParameterCount() == arity
                        && method.isAnnotationPresent(ReactMethod.class)) {
                    return method;
                }
            }
        }
        return null;
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == long.class || type == Long.class) {
            return number.longValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        return value;
    }
}
