/*
 * A country entry that satisfies PyEntity for pinyin-based sorting.
 */
package com.daldador.rzf.data.entity;

/**
 * 短信国家/地区区号：名称、区号（不带 +）和名称的拼音（按拼音排序、取首字母）。
 */
public class CountryCodeBean implements PyEntity {

    private String name;
    private String code;
    private String pinyin;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getPinyin() {
        // Returns an empty string for a missing pinyin, so sorting and first-letter code never
        // meet null.
        return pinyin == null ? "" : pinyin;
    }
}
