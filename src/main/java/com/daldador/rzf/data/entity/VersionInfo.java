/*
 * Carries the latest version info, read-only; update is a primitive boolean, so an absent value
 * reads false, meaning the update is not forced.
 */
package com.daldador.rzf.data.entity;

/**
 * 应用版本信息：最新版本号、下载地址，update 为 true 表示必须更新。
 */
public class VersionInfo {

    private String version;
    private String downurl;
    private boolean update;

    public String getVersion() {
        return version;
    }

    public String getDownurl() {
        return downurl;
    }

    public boolean isUpdate() {
        return update;
    }
}
