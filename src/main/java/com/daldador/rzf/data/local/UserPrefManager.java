/*
 * Stores the logged-in user as JSON in shared preferences under "user_obj" and as an object in
 * CacheManager, and answers login and membership questions from them. saveUserInfo writes both
 * copies. isLogged checks only the CacheManager copy, while getUserInfo and the vip and new-user
 * checks parse the preference copy. logOut stops downloads, clears both copies and a file cache,
 * and closes every activity.
 */
package com.daldador.rzf.data.local;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.daldador.baselibs.app.AppManager;
import com.daldador.baselibs.app.BaseApplication;
import com.daldador.baselibs.utils.FileUtils;
import com.daldador.baselibs.utils.cache.CacheManager;
import com.daldador.rzf.app.App;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.down.TasksManager;
import com.daldador.rzf.utils.SPUtils;

/**
 * 此类用于将用户的登录凭证UserInfo对象保存到SP中，并判断用户当前是否处于登录状态。
 */
public class UserPrefManager {

    /**
     * 保存用户数据到 sp中。主要用于登录的时候_服务器返回用户数据需要本地保存对象
     */
    public static void saveUserInfo(UserInfo info) {
        SPUtils.put(BaseApplication.getContext(), "user_obj", new Gson().toJson(info));
        CacheManager.putObject("user_obj", info);
    }

    /**
     * 取出保存在sp中的用户数据
     */
    public static UserInfo getUserInfo() {
        // Falls back to an empty string when nothing was saved; Gson parses an empty string to
        // null, so a missing user still yields null.
        String userString = (String) SPUtils.get(BaseApplication.getContext(), "user_obj", "");
        if (null != userString) {
            return new Gson().fromJson(userString, UserInfo.class);
        }
        return null;
    }

    /**
     * 本地缓存中是否存在用户对象
     */
    public static boolean isLogged() {
        // saveUserInfo writes the object to CacheManager too, and logOut clears both.
        return (UserInfo) CacheManager.getObject("user_obj") != null;
    }

    /**
     * 注销：停止下载任务，清除缓存和本地登录凭证，关闭所有页面
     */
    public static void logOut() {
        // Download tasks are stopped and paused before the caches and the credential are cleared,
        // and only then are the screens finished.
        TasksManager.getImpl().onDestroy();
        FileDownloader.getImpl().pauseAll();
        CacheManager.clear();

        FileUtils.cleanCache(App.getContext(), "HiFinanceCache");
        SPUtils.remove(BaseApplication.getContext(), "user_obj");//清除本地登录凭证
        AppManager.getInstance().finishAllActivity();
    }


    /**
     * 判断是否是VIP 0是1不是
     */
    public static boolean isVip() {
        UserInfo userInfo = getUserInfo();
        // A null user returns false before the flag is read, so a logged-out state never counts as
        // a member.
        return userInfo != null && userInfo.getIsvip().equals("0");
    }

    /**
     * 判断是否是vip 0是1不是
     */
    public static boolean isaVip() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.getIsavip().equals("0");
    }

    /**
     * 是否是新手用户 1是0不是
     */
    public static boolean isNewUser() {
        UserInfo userInfo = getUserInfo();
        // Unlike the two vip checks, the new-user flag counts "1" as true.
        return userInfo != null && userInfo.getIsnewuser().equals("1");
    }

}
