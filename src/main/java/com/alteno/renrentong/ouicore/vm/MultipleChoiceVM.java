package com.alteno.renrentong.ouicore.vm;

import com.alteno.renrentong.ouicore.base.BaseViewModel;
import com.alteno.renrentong.ouicore.base.IView;

/**
 * 多选好友、群的页面共用的状态
 */
public class MultipleChoiceVM extends BaseViewModel<IView> {
    /**
     * 选好后用于创建群聊
     */
    public boolean isCreateGroup;
}
