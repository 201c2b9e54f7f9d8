/*
 * InvocationHandler for a dynamic proxy. Every method call is passed on to the wrapped target, and
 * five audio routing calls are logged with their arguments first.
 */
package tb.sccengine.scc.diagnostics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 调试模式下代理系统 IAudioService：记录改变音频模式与路由的调用，再交给原服务执行
 */
public final class AudioServiceHook implements InvocationHandler {
    private final Object target;

    public AudioServiceHook(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if (name.equals("setMode") || name.equals("setSpeakerphoneOn") || name.equals("setBluetoothScoOn")
                || name.equals("startBluetoothSco") || name.equals("stopBluetoothSco")) {
            // Arrays.toString prints a null argument array as "null".
            Logger2.info("[ARoute][hook]" + name + Arrays.toString(args));
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper, so the caller sees the target's own exception rather
            // than an InvocationTargetException.
            throw e.getCause();
        }
    }
}
