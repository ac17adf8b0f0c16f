/*
 * Serializable holder for the user's current coin count, kept as a string.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;

/**
 *
 * 用户的当前 海币数
 *
 */

public class MyHiBi implements Serializable {

    private static final long serialVersionUID = -4993646809421721010L;
    private String number;

    public String getNumber() {
        // Null reads as "0" rather than as empty, so an unset count displays and parses as zero.
        return number == null ? "0" : number;
    }

    public void setNumber(String number) {
        this.number = number;
    }







}
