/*
 * Static registry of one instance per class, guarded by the class lock; find creates an instance
 * on first use.
 */
package com.alteno.renrentong.ouicore.base.vm.injection;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局单例的注入容器：installVM 新建并登记一个实例，find 取已登记的实例，没有时先登记一个
 */
public class Easy {
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized <T> T installVM(Class<T> cls) {
        try {
            // Needs an accessible no-argument constructor; any reflective failure becomes
            // IllegalArgumentException, and an existing entry for the class is overwritten.
            T instance = cls.getDeclaredConstructor().newInstance();
            instances.put(cls, instance);
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T find(Class<T> cls) {
        T instance = (T) instances.get(cls);
        return null != instance ? instance : installVM(cls);
    }
}
