/*
 * Builds a shareable course card and renders it to a bitmap that can be saved to the gallery or
 * shared to WeChat chat or Moments. initData reads the extras: a course JSON parsed with Gson
 * fills the name, description and first teacher, an optional image URL fills the slide preview,
 * and "url" becomes the QR code content. Each share or save takes a fresh snapshot of linearLayout
 * through getShareBitmapPic, so the card must already be laid out. Saving runs on a static
 * four-thread pool and reports its result as a toast.
 */
package com.daldador.rzf.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldador.baselibs.glide.GlideApp;
import com.daldador.baselibs.glide.transform.CircleTransformation;
import com.daldador.baselibs.utils.BlurFastHelper;
import com.daldador.baselibs.utils.QRCodeUtil;
import com.daldador.baselibs.utils.ToastUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.VideoDetailsEntity;
import com.daldador.rzf.ui.base.BaseActivity;
import com.daldador.umeng.callback.CustomThirdInfoListener;
import com.daldador.umeng.module.UMengUtil;
import com.daldador.umeng.module.bean.WXInfoThird;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareVideoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ppt_view;
    private TextView tv_coursename;
    private TextView tv_courseLabel;
    private ImageView img_teacher_head;
    private TextView nikeName;
    private TextView tv_teacher_introduce;
    private LinearLayout linearLayout;
    private ImageView imv_code;
    /**
     * Becomes the QR code content. It stays "url" only when there are no extras; with extras but
     * no "url" key it becomes "".
     */
    private String url = "url";
    /**
     * Static, so one four-thread pool serves every instance of this screen and outlives each of
     * them.
     */
    public static ExecutorService FULL_TASK_EXECUTOR = Executors.newFixedThreadPool(4);
    private UMengUtil uMengUtil = new UMengUtil();
    private LinearLayout shareLinerLayout;

    @Override
    protected void initView() {
        setToolBarTitle("分享给好友");
        ppt_view = (ImageView) findViewById(R.id.ppt_view);
        tv_coursename = (TextView) findViewById(R.id.tv_coursename);
        tv_courseLabel = (TextView) findViewById(R.id.tv_courseLabel);
        img_teacher_head = (ImageView) findViewById(R.id.img_teacher_head);
        nikeName = (TextView) findViewById(R.id.nikeName);
        tv_teacher_introduce = (TextView) findViewById(R.id.tv_teacher_introduce);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        shareLinerLayout =(LinearLayout)findViewById(R.id.share_v);
        imv_code = (ImageView) findViewById(R.id.imv_code);
        findViewById(R.id.rl_down).setOnClickListener(this);
        findViewById(R.id.rl_wxchat).setOnClickListener(this);
        findViewById(R.id.rl_wxmonent).setOnClickListener(this);
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Reads the extras directly from the activity's intent; the getIntent(Intent) hook above
        // is left empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String jsonVideo = bundle.getString("vidodeGson", "");
            url = bundle.getString("url", "");
            // With the "" default, Gson returns null instead of throwing, which the check below
            // handles.
            VideoDetailsEntity videoDetailsEntity = new Gson().fromJson(jsonVideo, VideoDetailsEntity.class);
            if (videoDetailsEntity != null) {
                tv_coursename.setText(videoDetailsEntity.getCoursename());
               // Replacing a null description with "" keeps both Html.fromHtml and the equals
               // check at 421 from hitting null.
               if(videoDetailsEntity.getDescription()==null){
                   videoDetailsEntity.setDescription("");
               }
                tv_courseLabel.setText(Html.fromHtml(videoDetailsEntity.getDescription()));
                List<VideoDetailsEntity.TeacherBean> teacherBeans = videoDetailsEntity.getTeacher();
                if (teacherBeans != null && teacherBeans.size() > 0) {
                    // Only the first teacher is shown, even when the list holds several.
                    VideoDetailsEntity.TeacherBean teacherBean = teacherBeans.get(0);
                    GlideApp.with(this).load(teacherBean.getAvatar()).transform(new CircleTransformation(this)).into(img_teacher_head);

                    nikeName.setText(teacherBean.getNickname());
                    tv_teacher_introduce.setText(Html.fromHtml(teacherBean.getTeacher_introduce()==null?"":teacherBean.getTeacher_introduce()));
                }
                // The description/teacher block is hidden only when both are empty, e.g.
                // description "" and a null or empty teacher list.
                if(videoDetailsEntity.getDescription().equals("")&&(teacherBeans==null||teacherBeans.size()==0)){
                    shareLinerLayout.setVisibility(View.GONE);
                }
            }
            String pptUrl = bundle.getString("pptOne", "");
            // With no slide image, the preview is hidden rather than left blank.
            if(!pptUrl.equals("")){
                GlideApp.with(this).load(pptUrl).into(ppt_view);
            }else{
                ppt_view.setVisibility(View.GONE);
            }
        }
        // The same dimension is used for width and height, so the QR code is square.
        int width = (int) getResources().getDimension(R.dimen.x120);
        int height = (int) getResources().getDimension(R.dimen.x120);
        imv_code.setImageBitmap(QRCodeUtil.createQRCodeBitmap(url, width, height, getResources().getColor(R.color.color2f7cf6)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sharevideo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_down:
                saveLocal();
                break;
            case R.id.rl_wxchat:
                // The image is captured synchronously here, on the click, before the share call;
                // only success is reported, while start and error callbacks do nothing.
                uMengUtil.shareImageWx(this, SHARE_MEDIA.WEIXIN, getShareBitmapPic(), new CustomThirdInfoListener() {
                    @Override
                    public void onStartThirdInfo() {
                    }

                    @Override
                    public void onSuccessThirdInfo(WXInfoThird platform) {
                        ToastUtils.showShort("分享成功");
                    }

                    @Override
                    public void onErrorThirdInfo(int i) {
                    }
                });
                break;
            case R.id.rl_wxmonent:
                uMengUtil.shareImageWx(this, SHARE_MEDIA.WEIXIN_CIRCLE, getShareBitmapPic(), new CustomThirdInfoListener() {
                    @Override
                    public void onStartThirdInfo() {
                    }

                    @Override
                    public void onSuccessThirdInfo(WXInfoThird platform) {
                        ToastUtils.showShort("分享成功");
                    }

                    @Override
                    public void onErrorThirdInfo(int i) {
                    }
                });

                break;
        }
    }

    public Bitmap getShareBitmapPic() {
        // Uses the view's current size; before layout both are 0, and Bitmap.createBitmap throws
        // for a zero width or height.
        Bitmap bit = Bitmap.createBitmap(linearLayout.getWidth(), linearLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bit);
        // Filling white first gives transparent parts of the layout a white background in the
        // saved image instead of leaving them transparent.
        canvas.drawColor(0xffffffff);
        linearLayout.draw(canvas);
        return bit;
    }

    @SuppressLint("StaticFieldLeak")
    public void saveLocal() {
        // The view is drawn to a bitmap here on the main thread; only the gallery write runs in
        // the background.
        Bitmap bit = getShareBitmapPic();
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                // The returned string is used directly as the toast text in onPostExecute.
                return BlurFastHelper.saveImageToGallery(ShareVideoActivity.this, bit);
            }

            @Override
            protected void onPostExecute(String s) {
                ToastUtils.showShort(s);

                super.onPostExecute(s);
            }
        }.executeOnExecutor(FULL_TASK_EXECUTOR);

    }
}
