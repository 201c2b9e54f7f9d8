/*
 * Pairs a notice list with a separately reported total count.
 */
package com.talriro.jupiter.response;

import java.util.List;

/**
 * 群系统通知列表及总数
 */
public class JGroupNoticeSystemMsgListInfoResponse {

    public int totalCount;
    public List<JGroupNoticeSystemMsg> list;
}
