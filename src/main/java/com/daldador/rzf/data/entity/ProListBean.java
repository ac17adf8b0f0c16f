/*
 * Serializable major entry that pairs an id with a name, set through its constructor; both getters
 * return an empty string for null.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;

/**
 *
 *
 * 专业列表的实体类
 *
 */


public class ProListBean implements Serializable {

    private static final long serialVersionUID = 7824118322761061754L;
    private String id;
    private String syslearn_name;

    /**
     * No no-argument constructor is declared, so callers must supply both values, and either may
     * be null.
     */
    public ProListBean(String id, String syslearn_name) {
        this.id = id;
        this.syslearn_name = syslearn_name;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSyslearn_name() {
        return syslearn_name == null ? "" : syslearn_name;
    }

    public void setSyslearn_name(String syslearn_name) {
        this.syslearn_name = syslearn_name;
    }
}
