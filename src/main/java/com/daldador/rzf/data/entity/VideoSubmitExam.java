package com.daldador.rzf.data.entity;

/**
 *
 *
 * 视频考试完成后，提交时的实体类
 *
 *
 */

public class VideoSubmitExam {

    public String user_id;
    public String course_id;
    /**
     * Holds the answers as a string, one EpId to Answer entry per question.
     */
    public String paper;    // 用户选择信息    {"EpId","Answer"}   EpId是integer类型，Answer根据题型不同，选择填空对应A,B,C,D,正确 错误分别对应true false ,填空对应具体值
}
