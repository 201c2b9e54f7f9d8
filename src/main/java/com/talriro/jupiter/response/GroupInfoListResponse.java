/*
 * Plain holder wrapping a list of JGroupInfo records.
 */
package com.talriro.jupiter.response;

import java.util.List;

/**
 * 群列表
 */
public class GroupInfoListResponse {

    public List<JGroupInfo> list;
}
