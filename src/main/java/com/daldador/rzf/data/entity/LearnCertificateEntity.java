/*
 * A read-only certificate record of five strings.
 */
package com.daldador.rzf.data.entity;

/**
 * 学习证书：课程、封面、证书图片和展示用的证书图片。
 */
public class LearnCertificateEntity {

    private String courseid;
    private String coursename;
    private String coverpic;
    /**
     * The full certificate image URL, kept apart from the display image below.
     */
    private String certificateUrl;
    /**
     * A separate URL for display, so the shown image can differ from certificateUrl.
     */
    private String showCertificateUrl;

    public String getCourseid() {
        return courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public String getShowCertificateUrl() {
        return showCertificateUrl;
    }
}
