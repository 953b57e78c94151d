/*
 * Plain holder of a user's token, id, role type and names, where each setter only assigns its
 * public field; roleType is an int, so an unset role reads as 0.
 */
package com.just.ynbweb.bean;

/** Answer of getUserInfo. */
public class UserInfo {
    public String token;
    public String userId;
    public int roleType;
    public String realName;
    public String userName;

    public void setToken(String token) { this.token = token; }

    public void setUserId(String userId) { this.userId = userId; }

    public void setRoleType(int roleType) { this.roleType = roleType; }

    public void setRealName(String realName) { this.realName = realName; }

    public void setUserName(String userName) { this.userName = userName; }
}
