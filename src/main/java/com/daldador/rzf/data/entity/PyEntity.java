/*
 * Contract for entities that can be sorted by pinyin: implementers must return a non-null pinyin
 * string.
 */
package com.daldador.rzf.data.entity;

import android.support.annotation.NonNull;

/**
 * 实现{@link PyEntity}的类支持按拼音排序
 */

public interface PyEntity {

    @NonNull
    String getPinyin();
}
