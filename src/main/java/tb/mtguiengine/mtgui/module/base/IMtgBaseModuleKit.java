/*
 * Lifecycle every extending module kit implements: set up and tear down module state, and build
 * and remove views under a parent.
 */
package tb.mtguiengine.mtgui.module.base;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 所有模块都需要实现的基础方法
 */
public interface IMtgBaseModuleKit {

    void initModule();

    void unInitModule();

    void createView(Context context, ViewGroup parent);

    void destroyView();
}
