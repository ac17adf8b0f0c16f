/*
 * One page of certificates; count is the overall total, so it can exceed the size of lists.
 */
package com.daldador.rzf.data.entity;

import java.util.List;

/**
 * 我的证书分页结果：本页证书和已获得证书总数。
 */
public class LearnCertificateModelEntity {

    private List<LearnCertificateEntity> lists;
    private int count;

    public List<LearnCertificateEntity> getLists() {
        return lists;
    }

    public int getCount() {
        return count;
    }
}
