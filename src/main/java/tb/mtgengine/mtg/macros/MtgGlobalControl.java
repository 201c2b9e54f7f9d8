package tb.mtgengine.mtg.macros;

/**
 *
 * \desc 会议全局控制属性，比如会锁、是否自动开启设备等
 */
public final class MtgGlobalControl {
    /** \~chinese 会议锁定，参数是否启用 0/1 \~english Lock meeting, parameter is enable or not 0/1*/
    public static final int kMeetingGlobalControlLockMeeting = 0x00000001;

    /** \~chinese 自动打开设备，参数是否启用 0/1\~english Automatically turn on device, parameter is enable or not 0/1*/
    public static final int kMeetingGlobalControlAutoOpenDevice = 0x00000002;

    /** \~chinese 会议隐私，参数是否启用 0/1\~english Meeting privacy, parameter is enable or not 0/1*/
    public static final int kMeetingGlobalControlMeetingPrivacy = 0x00000004;

    /** \~chinese 等候室，参数是否启用 0/1\~english Waiting room, parameter is enable or not 0/1*/
    public static final int kMeetingGlobalControlWaitingRoom = 0x00000008;

    /** \~chinese 聚焦模式，参数是否启用 0/1\~english Focus mode, parameter is enable or not 0/1*/
    public static final int kMeetingGlobalControlFocusMode = 0x00000010;

    /** \~chinese 允许非企业账号加入 0/1\~english Allow non enterprise accounts to join 0/1*/
    public static final int kMeetingGlobalControl3rdAllowNonnterpriseJoin = 0x00000020;

    /** \~chinese 私聊模式\~english Private chat mode*/
    public static final int kMeetingGlobalControlPrivateChatMode = 0x00000080;

}
