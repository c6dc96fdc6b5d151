/*
 * Describes the request that checks for an app update at "app/auth/version", carrying an app type
 * and an app platform that both start at 100 and can be replaced through chained setters. The
 * nested Bean holds the reply: app name, version code and name, download address, update log, id
 * and the flags boolForce, boolStart and isShenHe, each behind a plain getter and setter.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : APP 版本检查更新
 */
public final class AppVersionApi implements IRequestApi {

    /**
     * Sent as 100 unless setAppType replaces it; the setter takes a boxed Integer, so it can also
     * clear the value to null.
     */
    private Integer appType = 100;
    private Integer appPlatform = 100;

    @Override
    public String getApi() {
        return "app/auth/version";
    }

    /**
     * Returns this so it can be chained with setAppType in either order; the last call for each
     * field wins.
     */
    public AppVersionApi setAppPlatform(Integer appPlatform) {
        this.appPlatform = appPlatform;
        return this;
    }

    public AppVersionApi setAppType(Integer appType) {
        this.appType = appType;
        return this;
    }

    /**
     * Reply type; every field is a boxed or reference type and is null until set, so none of them
     * has a 0 or false default.
     */
    public class Bean{
        private String appName;
        private Integer appPlatform;
        private Integer appType;
        private String downloadUrl;
        private Boolean boolForce;
        private Boolean boolStart;
        private Long id;
        private Boolean isShenHe;
        private String updateLog;
        private Integer versionCode;
        private String versionName;

        public String getAppName() {
            return appName;
        }

        public Integer getAppPlatform() {
            return appPlatform;
        }

        public Integer getAppType() {
            return appType;
        }

        /**
         * Returns a Boolean that may be null; using it directly in a condition unboxes it and
         * throws NullPointerException when it is null.
         */
        public Boolean getBoolForce() {
            return boolForce;
        }

        public Boolean getBoolStart() {
            return boolStart;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public Long getId() {
            return id;
        }

        public Boolean getIsShenHe() {
            return isShenHe;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppPlatform(Integer appPlatform) {
            this.appPlatform = appPlatform;
        }

        public void setAppType(Integer appType) {
            this.appType = appType;
        }

        public void setBoolForce(Boolean boolForce) {
            this.boolForce = boolForce;
        }

        public void setBoolStart(Boolean boolStart) {
            this.boolStart = boolStart;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIsShenHe(Boolean isShenHe) {
            this.isShenHe = isShenHe;
        }

        public void setUpdateLog(String updateLog) {
            this.updateLog = updateLog;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
