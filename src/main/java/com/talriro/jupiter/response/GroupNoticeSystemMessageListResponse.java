/*
 * Plain holder wrapping a list of JGroupNoticeSystemMsg records, without a total count.
 */
package com.talriro.jupiter.response;

import java.util.List;

/**
 * 群系统通知列表
 */
public class GroupNoticeSystemMessageListResponse {

    public List<JGroupNoticeSystemMsg> list;
}
