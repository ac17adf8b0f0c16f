/*
 * Shows the user's learning certificates both as a swipeable banner and as a grid. It opens one
 * certificate full-screen in a popup and shares that image to the WEIXIN or WEIXIN_CIRCLE targets
 * through UMeng. initView reads the "show" and "courseid" extras and sizes the banner. initData
 * requests the first page of the list and, when "show" is false, also requests the single
 * certificate for courseId, which showSingleLeranCertificate then opens in the popup. courseId is
 * state shared across the class: it preselects the banner page, each grid or banner click
 * overwrites it, and onResult reports it after a share.
 */
package com.daldador.rzf.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldador.baselibs.app.BaseApplication;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.LearnCertificateEntity;
import com.daldador.rzf.mvp.contract.LearnCertificateContract;
import com.daldador.rzf.mvp.presenter.LearnCertificatePresenter;
import com.daldador.rzf.ui.adapter.LearnCerGridAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.widget.ShareMethodDialog;
import com.daldador.umeng.module.UMengUtil;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own share callback: shareImageWx passes this to ShareAction, so the share outcome
 * arrives in onStart, onResult, onError and onCancel below.
 */
public class LearnCertificateActivity extends BaseMvpActivity<LearnCertificatePresenter>
        implements LearnCertificateContract.View, BaseQuickAdapter.OnItemClickListener, UMShareListener {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.gridview)
    GridView gridView;
    private LearnCerGridAdapter learnCerGridAdapter;
    /**
     * Read from the "show" extra. When it is false, initData also fetches the single certificate
     * and pops it up. It stays false when the intent has no extras.
     */
    private boolean flag;
    /**
     * Starts as the "courseid" extra and is overwritten by each grid or banner click. It picks the
     * initial banner page and is the id sent after a successful share.
     */
    private String courseId;
    /**
     * Each showPopWindow call replaces this with a new window, so the close icon dismisses
     * whichever window was created last.
     */
    private PopupWindow popupBigPhoto;
    private String numberString;
    /**
     * Backing list for the grid. A refresh replaces it with the list object passed in by the
     * presenter, so later load-more pages are appended into that same object.
     */
    private List<LearnCertificateEntity> list = new ArrayList<>();
    @BindView(R.id.pointfinish)
    TextView pointTv;
    @BindView(R.id.banner)
    XBanner xBanner;
    private UMengUtil uMengUtil = new UMengUtil();
    @BindView(R.id.numtv)
    TextView numTV;

    @Override
    protected LearnCertificatePresenter createPresenter() {
        return new LearnCertificatePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_certificate;
    }

    @Override
    protected void initView() {
        setToolBarTitle("学习证书");
        // Without extras, flag stays false and courseId stays null, so initData still requests a
        // single certificate, passing a null id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getBoolean("show");
            courseId = bundle.getString("courseid");
        }
        // Grid cells report the large image path and their course id. The popup opens first, and
        // then courseId is updated so a share from that popup reports this course.
        LearnCerGridAdapter.MyClickListener myClickListener = new LearnCerGridAdapter.MyClickListener() {
            @Override
            public void clickListener(View v, String path, String courseid) {
                showPopWindow(path);
                courseId = courseid;
            }
        };
        // The adapter starts with the empty field list; results reach it only through setNewData
        // in showLearnCertificateList.
        learnCerGridAdapter = new LearnCerGridAdapter(this, list, myClickListener);
        gridView.setAdapter(learnCerGridAdapter);
        int with = getScreenWidth(this);
        // banner height: 80% of the screen width at a 463:625 aspect, plus padding
        int heght = (int) (0.8 * getScreenWidth(this)) * 625 / 463 + 30;

        // The banner spans the full screen width. For a 1080-pixel screen, 0.8 * 1080 = 864, 864 *
        // 625 / 463 = 1166 in integer math, and adding 30 gives a banner of 1080 by 1196.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                with, heght);

        xBanner.setLayoutParams(layoutParams);

    }

    /**
     * Returns the default display's width in pixels from DisplayMetrics. The banner adapter and
     * showPopWindow repeat the same lookup through the application context.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    protected void initData() {
        // Always issues a refresh request with an empty keyword. The single-certificate request is
        // sent right after it, without waiting for the list to arrive.
        onLoadData(true, "");
        if (!flag) {
            showOnlyCertificate(courseId);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Only logs; grid cells are handled through the adapter's MyClickListener, which is set up
        // in initView.
        Log.v("TAG", "-------------");
    }

    @Override
    public void showLearnCertificateList(List<LearnCertificateEntity> model, int countPoint, boolean isRefresh) {
        Log.v("TAG", "-------");
        // The earned count is updated on every call, including empty pages.
        pointTv.setText("已获得" + countPoint + "项");
        if (null != model && model.size() > 0) {
            if (isRefresh) {
                // The field now aliases model, so a following load-more appends into this same
                // object.
                list = model;
                learnCerGridAdapter.setNewData(model);
                refreshLayout.finishRefresh();
                // Only refreshes rebuild the banner, so it holds just the first page and never the
                // appended pages.
                dealTheBannerData(model);
            } else {
                list.addAll(model);
                // The adapter receives the appended list, which holds every page.
                learnCerGridAdapter.setNewData(list);
                refreshLayout.finishLoadMore();
            }
            loadingLayout.showContent();
        } else {
            // An empty refresh leaves the grid holding its previous data behind the empty view.
            if (isRefresh) {
                refreshLayout.finishRefresh();
                loadingLayout.setEmptyImage(R.drawable.no_cer);
                loadingLayout.setEmptyText("你还没有获得学习证书,继续努力!");
                loadingLayout.showEmpty();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        }

    }

    /**
     * Wraps each certificate's certificateUrl in a BannerObject and hands the list to XBanner. It
     * then wires image loading, the page counter, clicks and the initial page. Banner positions
     * match indexes in model, and the page and click listeners rely on that.
     */
    public void dealTheBannerData(List<LearnCertificateEntity> model) {
        List<BannerObject> list = new ArrayList<>();
        for (LearnCertificateEntity entity : model) {
            BannerObject bannerObject = new BannerObject();
            bannerObject.imageUrl = entity.getCertificateUrl();
            list.add(bannerObject);
        }
        Log.v("TAG", "123");
        // customelayout must contain an ImageView with id customimg, which loadBanner looks up for
        // every page.
        xBanner.setBannerData(R.layout.customelayout, list);
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each page image is 80% of the screen width at a 463:625 ratio. For a 1080-pixel
                // screen, that is 864 wide and 864 / 463 * 625 = 1166 high after truncation.
                ImageView imageView = (ImageView) view.findViewById(R.id.customimg);
                WindowManager wm = (WindowManager) BaseApplication
                        .getContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);

                int with = (int) (0.8 * metrics.widthPixels);
                int h = (int) (with / 463f * 625);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = with;
                layoutParams.height = h;
                imageView.setLayoutParams(layoutParams);

                // Loads the certificateUrl held in the local BannerObject list. The popup instead
                // uses showCertificateUrl.
                Glide.with(getApplicationContext())
                        .load(list.get(position).imageUrl)
                        .into(imageView);
            }
        });

        xBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels){
            }

            @Override
            public void onPageSelected ( int position){

                // Shows a 1-based counter: page index 2 of 5 certificates reads "3/5".
                numTV.setText((position+1) + "/"+model.size());
            }

            @Override
            public void onPageScrollStateChanged ( int state){
            }
        });

        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object bannerModel, View view, int position) {
                // Opens the popup with showCertificateUrl and updates courseId, so a share from
                // that popup reports this course.
                showPopWindow(model.get(position).getShowCertificateUrl());
                courseId = model.get(position).getCourseid();
            }
        });

        // Selects the first page whose course id equals courseId. If none matches, the banner
        // keeps its default page.
        for (int i = 0; i < model.size(); i++) {
            if (model.get(i).getCourseid().equals(courseId)) {
                xBanner.setBannerCurrentItem(i);
                break;
            }
        }
    }


    @Override
    public void showSingleLeranCertificate(String model) {
        showPopWindow(model);
    }

    @Override
    public void showError(String msg) {
    }

    public void onLoadData(boolean isAction, String keyword) {
        mPresenter.myLearnCertificateList(isAction, keyword);
    }

    public void showOnlyCertificate(String courseid) {
        mPresenter.getLearnCertificate(courseid);
    }

    /**
     * Builds a full-screen popup from certificate_layout that shows the image at path. It has a
     * share button that shares that same path and a close icon. A new PopupWindow is created on
     * every call.
     */
    public void showPopWindow(final String path) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.certificate_layout, null);
        final ImageView imgCloseScale = (ImageView) popupView.findViewById(R.id.closeIcon);
        final ImageView imageView = (ImageView) popupView.findViewById(R.id.certificateImage);
        GlideUtils.loadImage(this, imageView, path, R.drawable.bg_placeholder_corn);
        TextView share_tv = (TextView) popupView.findViewById(R.id.share_tv);
        WindowManager wm = (WindowManager) BaseApplication
                .getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int with = (int) (0.8 * metrics.widthPixels);
        // The image is 80% of the screen width at an 1800:2545 ratio. For a 1080-pixel screen,
        // that is 864 wide and 864 / 1800 * 2545 = 1221 high.
        int h = (int) (with / 1800f * 2545);
        ViewGroup.LayoutParams layoutParams1 = imageView.getLayoutParams();
        layoutParams1.width = with;
        layoutParams1.height = h;
        imageView.setLayoutParams(layoutParams1);

        // Shares the path that was displayed in this popup, not a banner thumbnail.
        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(path);
            }
        });

        imgCloseScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads popupBigPhoto at click time, which is the most recently created window.
                popupBigPhoto.dismiss();
            }
        });
        // The last argument makes the window focusable. setOutsideTouchable works together with
        // the transparent background set below, so touches outside the image can dismiss it.
        popupBigPhoto = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupBigPhoto.setOutsideTouchable(true);
        if (popupBigPhoto.isShowing()) {
            popupBigPhoto.dismiss();
        } else {
            popupBigPhoto.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupBigPhoto.setOutsideTouchable(true);
            popupBigPhoto.setTouchable(true);
            // The activity's attached decor view is used only as the anchor for showAtLocation.
            View rootview = getWindow().getDecorView();
            popupBigPhoto.showAtLocation(rootview, Gravity.TOP, 0, 0);
        }
    }


    /**
     * Shares the bitmap only if UMShareAPI reports the client for media as installed; otherwise it
     * shows a long toast. The image uses QUALITY compression, and this activity receives the
     * result.
     */
    public void shareImageWx(AppCompatActivity activity, SHARE_MEDIA media, Bitmap image) {
        if (UMShareAPI.get(activity).isInstall(activity, media)) {
            UMImage img = new UMImage(activity, image);
            img.compressStyle = UMImage.CompressStyle.QUALITY;
            new ShareAction(activity).setPlatform(media).
                    withMedia(img).
                    setCallback(this)
                    .share();
        } else {
            Toast.makeText(
                    BaseApplication.getContext()
                    , "木有找到客户端--", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Opens the share method dialog with its download row hidden. Either target loads path as a
     * bitmap through Glide and shares it once the bitmap is ready, so a failed load shares
     * nothing.
     */
    public void share(final String path) {

        ShareMethodDialog dialog = new ShareMethodDialog(this);
        dialog.setRlDown(View.GONE);
        dialog.show();
        dialog.setLinstener(new ShareMethodDialog.OnClickLinstener() {
            @Override
            public void wxchat() {
                // Glide is bound to this activity, so the load follows the activity's lifecycle.
                Glide.with(LearnCertificateActivity.this).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        shareImageWx(LearnCertificateActivity.this, SHARE_MEDIA.WEIXIN, resource);
                    }
                });

            }

            @Override
            public void wxmonent() {
                Glide.with(LearnCertificateActivity.this).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        shareImageWx(LearnCertificateActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, resource);
                    }
                });
            }

            @Override
            public void down() {
            }
        });


    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Only a successful share calls the presenter; onStart, onError and onCancel do nothing.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        // A successful share reports courseId, which is the course of the certificate most
        // recently clicked in the grid or the banner.
        mPresenter.shareCertificate(courseId);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Inner (non-static) banner item holding one certificate image URL. Its title falls back to
     * the superclass.
     */
    class BannerObject extends SimpleBannerInfo {
        public String imageUrl;

        public BannerObject() {
        }

        @Override
        public String getXBannerTitle() {
            return super.getXBannerTitle();
        }

        // images are loaded from imageUrl by the banner adapter
        @Override
        public Object getXBannerUrl() {
            return null;
        }
    }
}
