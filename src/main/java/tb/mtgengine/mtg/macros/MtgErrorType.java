package tb.mtgengine.mtg.macros;

/**
 *  \desc 通用错误码
 */
public final class MtgErrorType {
    /**
     * Look codes up by value, not by the block they sit in. Some numbers fall outside their
     * heading, for example 209 and 300 under in-meeting, and 501 among the 200s. All values are
     * distinct.
     */
    public static final int kErrorNone                    = 0; // \~chinese 无错误\~english No error
    public static final int kErrorFatal                   = 1; // \~chinese 致命错误\~english Fatal error
    public static final int kErrorOutOfMemory             = 2; // \~chinese 内存不足\~english Out of memory
    public static final int kErrorInvalidParam            = 3; // \~chinese 参数错误\~english Parameter error
    public static final int kErrorSDKFail                 = 4; // \~chinese SDK内部错误\~english SDK internal error
    public static final int kErrorNotSupport              = 5; // \~chinese 暂不支持\~english Not supported
    public static final int kErrorInvalidState            = 6; // \~chinese 对象或模块状态无效\~english Invalid object or module state
    public static final int kErrorLackOfResource          = 7; // \~chinese 资源不足\~english Insufficient resources
    public static final int kErrorAlreadyInitialized      = 8; // \~chinese 重复初始化\~english Repeatedinitialization

    // 100 - 199 : Startup related error code
    public static final int kErrorInvalidAppKey           = 100; //\~chinese 错误的appkey\~english invalid appkey
    public static final int kErrorInvalidServerURI        = 101; //\~chinese 错误的直播服务器地址\~english Error Live server URL
    public static final int kErrorAppKeyLicenceExpire     = 102; //\~chinese licence过期\~english licence expiration
    public static final int kErrorVersionNotMatch         = 103; //\~chinese sdk版本号不匹配\~english sdk version no match
    public static final int kErrorDataSizeTooBig          = 104; //\~chinese 用户自定义数据超长\~english too long custom data
    /**
     * Startup codes run 100 to 105 with no gaps.
     */
    public static final int kErrorCallFrequencyTooFast    = 105; //\~chinese 调用接口过于频繁\~english too fast calling frequency

    // 用户权限相关
    public static final int kErrorNoPermission            = 10000; //\~chinese  无权限\~english no permission
    /**
     * Permission codes run 10000 to 10006 with no gaps.
     */
    public static final int kErrorMoidfyDataFail          = 10001; //\~chinese  修改messagedata conf信息失败\~english modify fail in callback of modify message data conf information
    public static final int kErrorDataNotChange           = 10002; //\~chinese  数据未改变\~english conf data not modified callback
    public static final int kErrorOutOfMaxRange           = 10003; //\~chinese  伸缩最大最小范围\~english out of max range
    public static final int kErrorNoDevice                = 10004; //\~chinese  没有找到设备\~english not find device
    public static final int kErrorAndroidNoPermission     = 10005; //\~chinese  没有获取权限\~english no permission android
    public static final int kErrorKickOutByHost           = 10006; //\~chinese  说明本人被主持人踢掉\~english meeting out by host

    //分组会议
    public static final int kErrorAddBreakoutRoom          = 10100; //\~chinese 添加分组\~english add group
    /**
     * 10101 is not defined, so breakout codes jump from 10100 to 10102.
     */
    public static final int kErrorRemoveBreakoutRoom       = 10102; //\~chinese 删除分组\~english remove goup
    public static final int kErrorUpdateBreakoutRoom       = 10103; //\~chinese 更新分组\~english update goup
    public static final int kErrorUsersToBreakoutRoom      = 10104; //\~chinese 分配用户至分组\~english user to breakout
    public static final int kErrorGetBreakoutRoomMeetingToken = 10105; //\~chinese 获取分组会议Token\~english get breakout room meeting
    public static final int kErrorGetBreakoutRoom            = 10106; //\~chinese 获取分组列表\~english get breakout room

    //会中接口
    public static final int KErrorMaxPublishInRoom  = 209; //\~chinese 同时最大发布人数\~english max publish num in room
    /**
     * 300 opens the disconnect group, which continues with 301 and 302 below.
     */
    public static final int kErrorDisconnectServer  = 300; //\~chinese 直播服务器断开\~english live server disconnected

    // 200 - 299 : Enter room related error code
    public static final int kErrorInvalidRoomToken        = 200; //\~chinese 无效roomToken\~english invalid roomToken
    public static final int kErrorInvalidUserID           = 201; //\~chinese 无效userID\~english invalid userID
    public static final int kErrorRepeatedlyJoinRoom      = 202; //\~chinese 重复加入会议\~english repeatedly join meeting
    public static final int kErrorNotJoinedRoom           = 203; //\~chinese 用户没有加入会议\~english invalid not joined a room
    public static final int kErrorRepeatedlyLeaveRoom     = 204; //\~chinese 用户重复离开会议\~english repeatedly leave meeting
    public static final int kErrorServerConnectFailed     = 205; //\~chinese 服务器连接失败\~english failed to connect server
    public static final int kErrorServerBusy              = 206; //\~chinese 服务器忙\~english server is busy
    public static final int kErrorMaxAttendeesInRoom      = 207; //\~chinese 达到最大与会人数\~english max numbers meeting
    public static final int kErrorRoomIsClosed            = 208; //\~chinese 会议已关闭\~english meeting is closed
    /**
     * The prefix is a capital K, as in KErrorMaxPublishInRoom. 501 belongs with the device codes
     * 500 and 502 to 506.
     */
    public static final int KErrorInvalidDeviceType        = 501; //\~chinese  无效设备类型\~english Invalid device type

    // 300 - 399 : Disconnect with server error code
    public static final int kErrorDisconnectDuplicatUid       = 301; //\~chinese 用户id重复\~english meeting users id is duplicat
    public static final int kErrorDisconnectRoomIsClosed      = 302; //\~chinese 房间关闭\~english room is closed

    // 500 - 599 : Device related error code
    public static final int kErrorDeviceNotFound              = 500; //\~chinese 无效的设备id\~english invalid deviceid
    public static final int kErrorInvalidDeviceIndex          = 502; //\~chinese 无效的设备序号\~english invalid device ordinal
    public static final int kErrorDeviceStartupFail           = 503; //\~chinese 设备打开失败\~english failed to open device
    public static final int kErrorInvalidDeviceSourceID       = 504; //\~chinese 无效的设备源id\~english invalid devicesourceID
    public static final int kErrorAudioRecordDeviceStartupFail= 505; //\~chinese 麦克风设备打开失败\~english failed to open audio record device
    public static final int kErrorAudioPlaybackDeviceStartupFail=506; //\~chinese 扬声器设备打开失败\~english failed to open audio playback device

    // 600 - : Mtg Painting      //\~chinese 白板错误码\~english Whiteboard error code
    public static final int kErrorInvalidCanvas               = 600; //\~chinese 无效的画布\~english Invalid canvas
    /**
     * Despite the 600 heading, only 600 is in the 600s. Page limits use 800 to 803, and the live
     * codes sit at 700 to 716 in between, so a check like code >= 600 also matches live errors.
     */
    public static final int kErrorMaxWhiteboardPagesInRoom    = 800; //\~chinese 房间中白板数量达到上限\~english The number of whiteboards in the room reaches the upper limit
    public static final int kErrorMaxStrokesInPage            = 801; //\~chinese 一页中的笔触达到上限\~english strokes on a page reach the upper limit
    public static final int kErrorMaxImageCountInPage         = 802; //\~chinese 一页中的图片达上限\~english images on a page reach the upper limit
    public static final int kErrorMaxPointsInStroke           = 803; //\~chinese 一画笔中得轨迹点达上限\~english points in a stroke reach the upper limit

    // 700 - 799 : MtgLive error code   //\~chinese 直播错误码\~english Live error code
    public static final int kErrorLiveServerBusy               = 700; //\~chinese 服务器忙，联系客服查明原因\~english The server is busy. Contact customer service to find out the reason
    public static final int kErrorLiveServerConnectFailed      = 701; //\~chinese 服务器连接失败\~english Failed to connect to server
    public static final int kErrorLiveWatermarkRead            = 702; //\~chinese watermark本地读取失败，联系客服查明原因\~english Watermark Local Reading Failed
    public static final int kErrorLiveWatermarkPng             = 703; //\~chinese png解码失败，联系客服查明原因\~english Png decoding failed
    public static final int kErrorLiveWatermarkPath            = 704; //\~chinese 设定目录则没有权限，联系客服查明原因\~english Not authorized to set up a directory
    /**
     * The watermark limit is one megabyte. 716 applies the same size limit to background images.
     */
    public static final int kErrorLiveWatermarkOverFileSize    = 705; //\~chinese 文件超过最大值1M\~english File exceeds maximum 1M
    public static final int kErrorLiveStreamPublishFormatNotSupported= 706; //\~chinese 不支持的音视频格式，目前支持JPG和PNG格式\~english Unsupported audio and video formats. Currently, JPG and PNG formats are supported
    public static final int kErrorLiveStreamPublishServerFail  = 707; //\~chinese 服务器访问博客异常，联系客服查明原因\~english Server access blog exception
    /**
     * 708 to 712 share the same advice text but remain distinct codes, so callers can still tell
     * the failure kinds apart.
     */
    public static final int kErrorLiveStreamPublishOpenUrlFail = 708; //\~chinese 网络超时，重启直播\~english Network timeout, restart live broadcast
    public static final int kErrorLiveStreamPublishTimeout     = 709; //\~chinese 网络超时，重启直播\~english Network timeout, restart live broadcast
    public static final int kErrorLiveStreamPublishBrokenPipe  = 710; //\~chinese 网络超时，重启直播\~english Network timeout, restart live broadcast
    public static final int kErrorLiveStreamPublishBlock       = 711; //\~chinese 网络超时，重启直播\~english Network timeout, restart live broadcast
    public static final int kErrorLiveStreamPublishOtherFail   = 712; //\~chinese 网络超时，重启直播\~english Network timeout, restart live broadcast
    public static final int kErrorLiveBackgroundRead           = 713; //\~chinese 无法从本地读取\~english Can not read from local
    public static final int kErrorLiveBackgroundFormat         = 714; //\~chinese 格式错误，请检查图片格式\~english Format error, please check the image format
    public static final int kErrorLiveBackgroundPath           = 715; //\~chinese 没有权限从这个目录读\~english No permission to read from this directory
    public static final int kErrorLiveBackgroundOverFileSize   = 716; //\~chinese 文件超出部分图片范围或文件大小超过 1M\~english Part of the file is out of the picture range or the file size exceeds 1M
}
