/*
 * Read-only contract for the signed-in user's profile: login and display names, job number, phone,
 * email, department, system user id and an integer role type.
 */
package com.lannetia.utilslibrary.base.bean;

public interface UserInfoBean {


    /**
     * @return 登录用户名称
     */
    String getName();

    /**
     * 个人资料中展示用户名称
     */
    String getRealName();

    /**
     * job工号
     */
    String getJobNumber();

    /**
     * 手机号码
     */
    String getPhone();

    /**
     * 电子邮箱
     */
    String getEmail();

    /**
     * 部门
     */
    String getDepartment();


    String getSysUserId();

    /**
     * 区分用户的角色身份
     */
    int getRoleType();

}
