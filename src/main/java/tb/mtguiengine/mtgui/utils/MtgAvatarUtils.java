/*
 * Picks a background color string for text avatars from a fixed palette of eight, either at random
 * or derived from a user id.
 */
package tb.mtguiengine.mtgui.utils;

import java.util.Random;

/**
 * 没有头像图片的用户在文字头像后面画的背景色
 */
public final class MtgAvatarUtils {
    private static final String[] AVATAR_COLORS = {
            "#3A7AFE", "#21B36B", "#F5A623", "#E8554E", "#8E5CE6", "#13A8B8", "#E86FA6", "#5B6B87"
    };
    private static final Random RANDOM = new Random();

    private MtgAvatarUtils() {}

    // 随机取一种背景色（本地用户进会时）
    public static String createRandomColorStr() {
        return AVATAR_COLORS[RANDOM.nextInt(AVATAR_COLORS.length)];
    }

    // 按 uid 取背景色，同一用户在各端颜色一致
    public static String createRandomColorStrByUid(int uid) {
        // The modulo runs before abs, so a negative uid still gives an index in 0..7: uid -9 gives
        // -9 % 8 = -1, then abs gives 1.
        return AVATAR_COLORS[Math.abs(uid % AVATAR_COLORS.length)];
    }
}
