/*
 * Handles a video's comments and likes. commentSubmit posts a comment, addPraiseSubmit posts a
 * like, and getCommentList loads one page of comments. The two submit requests report success
 * through commentSuccess or addPraiseSuccess without reading the reply body, while the list
 * request passes its data to the view. A failed like is shown only as a short toast and does not
 * go through the view; the other two failures go to showError. Page numbers come from the caller
 * as strings, and no paging state is kept here.
 */
package com.daldador.rzf.mvp.presenter;

import com.daldador.baselibs.mvp.BasePresenter;
import com.daldador.baselibs.net.BaseHttpResult;
import com.daldador.baselibs.net.BaseObserver;
import com.daldador.baselibs.rx.RxSchedulers;
import com.daldador.baselibs.utils.ToastUtils;
import com.daldador.rzf.data.entity.CommentEn;
import com.daldador.rzf.mvp.contract.VideoCommenttract;
import com.daldador.rzf.mvp.model.VideoCommentModel;

import java.util.List;

public class VideoComPresenter extends BasePresenter<VideoCommenttract.Model, VideoCommenttract.View> {
    @Override
    protected VideoCommenttract.Model createModel() {
        return new VideoCommentModel();
    }

    /**
     * 评论提交
     */
    public void commentSubmit(String videoId, String content, String parentId, String userId) {
        // All four strings go to the model unchanged and in the same order: videoId, content,
        // parentId, userId.
        getModel().commentSubmit(videoId, content, parentId, userId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        if (result != null)
                            mView.commentSuccess();
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }

    /**
     * 视频点赞
     *
     * @param videoId
     */
    public void addPraiseSubmit(String videoId, String userId) {
        getModel().addPraiseSubmit(videoId, userId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        if (result != null)
                            mView.addPraiseSuccess();
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        // The toast bypasses the view, so a like failure never reaches showError
                        // or any other view method.
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * 获取评论列表
     *
     * @param videoId
     */
    public void getCommentList(String videoId, String page) {
        // page is a String passed straight to the model. The caller tracks paging, because nothing
        // here counts pages.
        getModel().getCommentList(videoId, page).
                compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<List<CommentEn>>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<CommentEn>> result) {
                        if (result != null)
                            mView.getCommentList(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetError) {
                        mView.showError(msg);
                    }
                });
    }
}
