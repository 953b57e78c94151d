/*
 * Holds one app update record: the version string, download URL, an MD5 value, header and body
 * text for the update notice, a remark, and two flags for forced update and upgrade availability.
 * Each field is public and also has a plain getter and setter. Serializable lets the whole record
 * be passed as one value, for example as an Intent extra.
 */
package com.calvaria.ybb;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, so their
 * declared names stay as written.
 */
@Keep
public class VersionInfo implements Serializable {

    public String appVersion;
    public String remark;
    public String appDownloadUrl;
    public String md5;
    public String updateContentBody;
    public String updateContentHeader;
    /**
     * Its accessor pair, isForceUpdate and setForceUpdate, names the bean property forceUpdate, so
     * mapping by field and mapping by accessor see different names.
     */
    public boolean isForceUpdate;
    public boolean upgrade;

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getMd5() {
        return md5;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateContentBody() {
        return updateContentBody;
    }

    public String getUpdateContentHeader() {
        return updateContentHeader;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateContentBody(String updateContentBody) {
        this.updateContentBody = updateContentBody;
    }

    public void setUpdateContentHeader(String updateContentHeader) {
        this.updateContentHeader = updateContentHeader;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }
}
