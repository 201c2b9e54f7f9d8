package com.alteno.renrentong.vm;

import com.alteno.renrentong.ouicore.base.BaseViewModel;
import com.alteno.renrentong.ouicore.base.IView;

/**
 * 智慧教育平台入口页
 */
public class PlatformVM extends BaseViewModel<IView> {
}
