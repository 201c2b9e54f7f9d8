/*
 * Holds one State with the user's IM connection status, which starts at DEFAULT.
 */
package com.alteno.renrentong.ouicore.vm;

import com.alteno.renrentong.ouicore.base.vm.State;

/**
 * 当前用户的 IM 连接状态
 */
public class UserLogic {
    public final State<ConnectStatus> connectStatus = new State<>(ConnectStatus.DEFAULT);

    /**
     * 顺序即界面使用的序号：1、3 显示加载中，2 为已连接，4 显示警告背景
     */
    public enum ConnectStatus {
        /**
         * value is the label shown for the status and is empty for DEFAULT and SUCCEED. Reordering
         * the constants changes the ordinals the interface relies on.
         */
        DEFAULT(""),
        CONNECTING("连接中..."),
        SUCCEED(""),
        SYNCING("同步中..."),
        CONNECT_ERR("连接失败"),
        SYNC_ERR("同步失败");

        public final String value;

        ConnectStatus(String value) {
            this.value = value;
        }
    }
}
