/*
 * Shortens user names for display through MtgTextUtils.textMaxLimit, with a limit of 16.
 */
package tb.mtguiengine.mtgui.view.chat.utils;

import tb.mtguiengine.mtgui.utils.MtgTextUtils;

/**
 * 聊天中显示的用户名
 */
public class ChatNameUtil {
    /** 名字最大显示长度，中文占2个 */
    private static final int NAME_MAX_LENGTH = 16;

    /**
     * 超过最大长度的名字截断并以"..."结尾
     */
    public static String getEllipsizeName(String name) {
        return MtgTextUtils.textMaxLimit(name, NAME_MAX_LENGTH);
    }
}
