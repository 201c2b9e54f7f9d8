// Stand-in for React Native's ReactRootView: no JS runs, so the view shows a text naming the
// JS application and launch options it would start.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Where React Native's view mounts the JS app, this stub first unmounts, then adds one TextView
 * reading moduleName, plus " / path" and " params" when those launch extras are set.
 */
public class ReactRootView extends FrameLayout {

    private String jsModuleName;
    private Bundle appProperties;
    private TextView contentView;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle launchOptions) {
        unmountReactApplication();
        manager.getCurrentReactContext();
        jsModuleName = moduleName;
        appProperties = launchOptions;
        StringBuilder text = new StringBuilder(String.valueOf(moduleName));
        if (launchOptions != null) {
            String path = launchOptions.getString("RN_launch_path");
            String params = launchOptions.getString("RN_launch_params");
            if (path != null) {
                text.append(" / ").append(path);
            }
            if (params != null) {
                text.append(' ').append(params);
            }
        }
        contentView = new TextView(getContext());
        contentView.setText(text.toString());
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void unmountReactApplication() {
        if (contentView != null) {
            removeView(contentView);
            contentView = null;
        }
        jsModuleName = null;
        appProperties = null;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
