/*
 * An immutable pair built by the caller; both values are set once in the constructor and only read
 * afterwards.
 */
package com.daldador.rzf.data.entity;

/**
 * 答题页面中的一个选项：选项字母（a/b/c/d）和选项内容，由页面按题目拼出，不来自接口。
 */
public class AnswerOptions {

    private String options;
    private String text;

    public AnswerOptions(String options, String text) {
        this.options = options;
        this.text = text;
    }

    public String getOptions() {
        return options;
    }

    public String getText() {
        return text;
    }
}
