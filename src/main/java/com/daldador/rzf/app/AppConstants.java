/*
 * Cache paths, category IDs, and the IDs and page paths of three mini programs.
 */
package com.daldador.rzf.app;

import com.daldador.baselibs.app.BaseApplication;

import java.io.File;

public class AppConstants {
    /**
     * 搜索历史文件名
     */
    public static final String FILE_SEARCH_HISTORY_NAME = "search_history_name";
    /**
     * 应用缓存路径
     */
    public static final String PATH_DATA = BaseApplication.getContext().getCacheDir().getAbsolutePath() + File.separator + "data";

    /**
     * Built from PATH_DATA, so it resolves to the app cache dir plus /data/NetCache, and the app
     * context must exist when the class loads.
     */
    public static final String PATH_CACHE = PATH_DATA + "/NetCache";

    /**
     * Category IDs are kept as strings to be passed as they stand.
     */
    public static final String CHUANG_YE_ID = "12";//创业
    public static final String QIU_ZHI_ID = "10";//求职
    public static final String LI_CAI_ID = "11";//理财
    public static final String JI_JIN_ID = "7";//基金
    public static final String QUAN_SHANG_ID = "6";//券商
    public static final String YIN_HANG_ID = "8";//银行
    public static final String FINTECH_ID = "9";//金融科技
    public static final String RU_MEN_ID = "13";//入门

    public static final String CATEGORY_ID = "-1";

    public static final String HI_ID = "YOUR_HI_MINI_PROGRAM_ID";//hi-小程序id
    public static final String DUTIKU_ID = "YOUR_DUTIKU_MINI_PROGRAM_ID";//独题库小程序id
    public static final String LIPAIDA_ID = "YOUR_LIPAIDA_MINI_PROGRAM_ID";//励拍答小程序id

    public static final String HI_PATH = "pages/2c/index/index";//hi-精品课程
    public static final String DUTIKU_PATH = "pages/course/index";//独题库首页
    public static final String LIPAIDA_PATH = "pages/login/index";//励拍答首页
}
