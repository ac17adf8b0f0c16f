/*
 * Callback interface for player UI actions such as switching type, buying, collecting, sharing,
 * going back, downloading, changing speed and saving progress.
 */
package com.daldador.plyaer.listener;

public interface MediaUiControlLister {

    //切换类型
    void rateType(String type);

    //判断是否购买
    void isBuy();

    //加入收藏
    void collect(String id);

    //分享
    void share(String text);

    void back();

    void onTapped();//显示所触发UI的回调

    void onVideoEroor();

    void goContinueVideo();

    void downLoad(String lineUrl);

    void setRecordProgress(int progress);

    void showSubTitle();

    void currentSpeed(float speed);

    void cutModle(String vid, String currentline, long position);
}
