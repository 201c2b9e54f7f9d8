/*
 * Group member record whose four redeclared fields hide the same-named inherited ones.
 */
package com.talriro.jupiter.response;

public class GroupMemberSortInfo extends GroupMemberInfo {

    public String userNickName;
    public int sort;
    public String imgUrl;
    public int isDeleted;
}
