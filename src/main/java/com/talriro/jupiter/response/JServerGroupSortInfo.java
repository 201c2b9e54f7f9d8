/*
 * Paged response with status fields, a gid and one page of group member records.
 */
package com.talriro.jupiter.response;

import java.util.List;

public class JServerGroupSortInfo {
    public String code;
    public boolean f;
    public String msg;
    public long gid;
    public long ts;
    public boolean totalRecord;
    public int totalCount;
    public int pageNo;
    public int pageSize;
    public boolean hasNextPage;
    public int pageCount;
    public List<GroupMemberInfo> list;
}
