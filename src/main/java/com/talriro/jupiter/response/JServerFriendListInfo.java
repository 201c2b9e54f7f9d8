/*
 * Paged response carrying status and paging fields plus one page of friend records.
 */
package com.talriro.jupiter.response;

import java.util.List;

public class JServerFriendListInfo {
    public String code;
    public boolean f;
    public String msg;
    public long ts;
    public boolean totalRecord;
    public int totalCount;
    public int pageNo;
    public int pageSize;
    public boolean hasNextPage;
    public int pageCount;
    public List<ServerFriendUserInfo> list;
}
