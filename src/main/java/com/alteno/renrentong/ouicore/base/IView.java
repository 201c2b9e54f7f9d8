package com.alteno.renrentong.ouicore.base;

/**
 * 视图回调的标记接口，各 ViewModel 的 ViewAction 继承它
 */
public interface IView {
}
