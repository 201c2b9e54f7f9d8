package tb.mtgengine.mtg.macros;

/**
 *
 * \desc 支持的调用接口的配置参数
 */
public class MtgJoinMeetingOptionKey {
    /** \~chinese 客户端类型，比如安卓、ios、mac 等等\~english client type,like android、ios、mac etc*/
    public static final String kMtgJoinMeetingOptionKeyClientType      = "JMOClientType";

    /** \~chinese 主会议id\~english Main meeting id*/
    public static final String kMtgJoinMeetingOptionKeyMainMeetingId   = "JMOMainMeetingId";

    /** \~chinese 加入主会议或者分组会议\~english Join or assemble a group meeting
     * -1 加入主会议
     * -n 加入第n个分组
     * 0是默认值
     */
    public static final String kMtgJoinMeetingOptionKeyGroupMeeting    = "JMOGroupMeeting";
}
