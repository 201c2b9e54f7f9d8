/*
 * Friend record whose id fields are boxed Long, so they stay null when not set.
 */
package com.talriro.jupiter.response;

public class ServerFriendUserInfo {

    public Long id;
    public Long userId;
    public Long friendUserId;
    public int receState;
    public String friendNickName;
    public String imgUrl;
}
