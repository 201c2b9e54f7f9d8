package tb.mtgengine.mtg.macros;

/**
 *  \desc 会中量控制
 */
public final class MtgMeetingAttribute {
    /** \~chinese 会议锁定，参数是否启用 0/1\~english Lock meeting, parameter is enable or not 0/1*/
    public static final int kMtgMeetingAttributeLockMeeting = 0x00000001;

    /** \~chinese 会议隐私，参数是否启用 0/1\~english Meeting privacy, parameter is enable or not 0/1*/
    public static final int kMtgMeetingAttributeMeetingPrivacy = 0x00000004;

    /** \~chinese 等候室，参数是否启用 0/1\~english Waiting room, parameter is enable or not 0/1*/
    public static final int kMtgMeetingAttributeWaitingRoomStatus = 0x00000008;

    /** \~chinese 聚焦模式，参数是否启用 0/1\~english Focus mode, parameter is enable or not 0/1*/
    public static final int kMtgMeetingAttributeFocusModeStatus = 0x00000010;

    /**
     * The flag values equal the matching MtgGlobalControl bits; 0x2 is not defined here. Example:
     * lock plus waiting room combine to 0x1 | 0x8 = 0x9.
     */
    public boolean lockMeeting;
    public boolean meetingPrivacy;
    public boolean waitingRoomStatus;
    public boolean focusModeStatus;
    public long updateFlag;

    /**
     * Sets the same values Java would assign by default: every flag false and updateFlag 0.
     */
    public MtgMeetingAttribute() {
        lockMeeting = false;
        meetingPrivacy = false;
        waitingRoomStatus = false;
        focusModeStatus = false;
        updateFlag = 0;
    }
}
