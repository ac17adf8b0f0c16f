/*
 * Entry points for statistics events. Each method wraps its arguments in an AddEventThread with a
 * fixed action name and runs it through ThreadPoolUtil, so callers do not wait for the upload.
 * getInstance lazily creates one shared instance.
 */
package com.daldador.rzf.statistics;

import android.content.Context;

import com.daldador.rzf.utils.ThreadPoolUtil;

public class HFEventAgent {

    private Context mContext;
    public static HFEventAgent instance;

    public HFEventAgent() {
    }

    public static HFEventAgent getInstance() {
        if (null == instance) {
            instance = new HFEventAgent();
        }
        return instance;
    }

    public void onHome(Context context, String pageName) {
        ThreadPoolUtil.execute(new AddEventThread(context, pageName, "pageView", "onHome", "0", "0"));
    }

    public void onResumePageView(Context context, String pageName, String courseId) {
        ThreadPoolUtil.execute(new AddEventThread(context, pageName, "pageView", "onResume", courseId, "0"));
    }

    public void onPausePageView(Context context, String pageName, String courseId) {
        ThreadPoolUtil.execute(new AddEventThread(context, pageName, "pageView", "onPause", courseId, "0"));
    }

    /**
     * Unlike the pageView methods, the caller supplies actionKey and episodeId here; the others
     * send episodeId "0", and onHome sends "0" as courseId too.
     */
    public void onActionVideoView(Context context, String pageName, String actionKey, String courseId, String episodeId) {
        ThreadPoolUtil.execute(new AddEventThread(context, pageName, "videoView", actionKey, courseId, episodeId));

    }
}
