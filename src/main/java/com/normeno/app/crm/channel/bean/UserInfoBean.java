package com.normeno.app.crm.channel.bean;

/**
 * The logged-in user, as stored (Gson) by SessionManager and LoginInfoManager.
 */
public class UserInfoBean implements com.lannetia.utilslibrary.base.bean.UserInfoBean {

    private String token;
    private String sysUserId;
    private String userId;
    private String userName;
    private String name;
    private String realName;
    private String roleName;
    private int roleType;
    private String areaScope;
    private String mobile;
    private String phone;
    private String email;
    private String department;
    private String jobNumber;
    private String latitude;
    private String longitude;
    private boolean locationSucceed;

    public String getToken() {
        return token;
    }

    @Override
    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getRealName() {
        return realName;
    }

    public String getRoleName() {
        return roleName;
    }

    @Override
    public int getRoleType() {
        return roleType;
    }

    public String getAreaScope() {
        return areaScope;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getDepartment() {
        return department;
    }

    @Override
    public String getJobNumber() {
        return jobNumber;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLocationSucceed(boolean locationSucceed) {
        this.locationSucceed = locationSucceed;
    }
}
