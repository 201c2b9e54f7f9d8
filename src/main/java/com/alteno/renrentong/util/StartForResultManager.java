package com.alteno.renrentong.util;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 以回调方式启动页面并接收它的结果：get().from(当前页).to(目标页).startForResult(回调)
 */
public class StartForResultManager {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private ComponentActivity from;
    private Class<? extends Activity> to;

    public interface Callback {
        void onResult(int resultCode, Intent data);
    }

    public static StartForResultManager get() {
        return new StartForResultManager();
    }

    /**
     * 发起页面，须是 ComponentActivity（AppCompatActivity 等）
     */
    public StartForResultManager from(Activity activity) {
        if (!(activity instanceof ComponentActivity)) {
            throw new IllegalArgumentException("StartForResultManager needs a ComponentActivity: " + activity);
        }
        this.from = (ComponentActivity) activity;
        return this;
    }

    public StartForResultManager to(Class<? extends Activity> activity) {
        this.to = activity;
        return this;
    }

    /**
     * 启动目标页；它结束后回调一次结果码与返回的数据
     */
    public void startForResult(Callback callback) {
        String key = "StartForResultManager#" + SEQ.incrementAndGet();
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> resultLauncher = from.getActivityResultRegistry().register(key,
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    if (null != callback) callback.onResult(result.getResultCode(), result.getData());
                });
        launcher[0] = resultLauncher;
        resultLauncher.launch(new Intent(from, to));
    }
}
