/*
 * Holds no state, and both static methods simply return the singletons from WDManager.getInstance
 * and WDRoomManager.getInstance.
 */
package com.talriro.jupiter;

import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.client.WDRoomManager;

/**
 * SDK 入口：IM 管理器与直播间（问答、公告）管理器
 */
public class WYIMSDK {

    public static WDManager getWDManager() {
        return WDManager.getInstance();
    }

    public static WDRoomManager getWDRoomManager() {
        return WDRoomManager.getInstance();
    }
}
