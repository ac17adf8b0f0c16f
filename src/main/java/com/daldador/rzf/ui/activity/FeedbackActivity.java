/*
 * Collects feedback text plus an optional image and submits both through the presenter. Tapping
 * the add icon shows a permission explanation, then a gallery/camera chooser. The camera path
 * checks the CAMERA permission, requesting it first if needed, before launching capture into a
 * fixed file. onActivityResult decodes the chosen or captured picture, previews it and saves it to
 * currHeadFile, which the submit button later passes along with the trimmed text. A successful
 * submit closes the screen.
 */
package com.daldador.rzf.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.ActivityCenterEntity;
import com.daldador.rzf.dialog.ActionSheetDialog;
import com.daldador.rzf.mvp.contract.FeedbackContract;
import com.daldador.rzf.mvp.presenter.FeedbackPresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.utils.PhotoUtils;
import com.daldador.rzf.utils.SDPathUtils;

import java.io.File;
import java.util.List;

public class FeedbackActivity extends BaseMvpActivity<FeedbackPresenter> implements FeedbackContract.View {


    /**
     * Request codes for the picker activities; they must stay distinct from each other and from
     * REQUEST_PERMISSION_CODE so that onActivityResult can tell which picker answered.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    public static final int REQUEST_PERMISSION_CODE = 200;

    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;
    @BindView(R.id.feed_add)
    ImageView feedAddImageView;
    @BindView(R.id.feed_Image)
    ImageView feedImageView;

    private Uri imageUri;

    /**
     * Fixed target for camera captures at the external storage root, so each new photo overwrites
     * the previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Image file attached to the submission. It is null until a picture has been decoded and
     * saved, and each later pick whose bitmap decodes replaces it.
     */
    private File currHeadFile;

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected void initView() {
        setToolBarTitle("意见反馈");
        feedAddImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionTipDialog();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and blocks submission; the image is
                // optional, so currHeadFile may be null here.
                String content = etFeedbackContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                mPresenter.submitNewOption(currHeadFile, content, "");
            }
        });
    }

    @Override
    public void submitSuccess() {

        showToast("提交成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    /**
     * Required by FeedbackContract.View; this screen shows no activity-center data, so the
     * callback is left empty.
     */
    @Override
    public void getActivityCenterData(List<ActivityCenterEntity> list, boolean isRefresh) {

    }

    @Override
    public void showError(String msg) {
        showToast(msg);

    }

    /**
     * 提示权限弹框
     */
    private void PermissionTipDialog() {
        // Only the positive button continues to the chooser; cancelling ends the flow without
        // requesting anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限使用目的说明");
        builder.setMessage("获取相机，相册，存储权限目的：通过手机相机拍摄获取图像或者获取相册图像并将图像用于意见反馈");
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            showActionSheetDialog();
        });
        builder.show();
    }

    /**
     * 显示选择器
     */
    private void showActionSheetDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(FeedbackActivity.this);
        dialog.setActionListener(new ActionSheetDialog.ActionListener() {
            @Override
            public void gallery() {
                // The gallery path asks for no runtime permission here; only the camera path goes
                // through requestOpenCameraPermission.
                PhotoUtils.openPic(FeedbackActivity.this, CODE_GALLERY_REQUEST);
            }

            @Override
            public void camera() {
                requestOpenCameraPermission();
            }
        });
        dialog.show();
    }

    /**
     * 动态请求打开相机权限
     */
    private void requestOpenCameraPermission() {
        String[] strArray = new String[1];
        strArray[0] = Manifest.permission.CAMERA;
        // When the permission is missing, takePhoto waits until onRequestPermissionsResult reports
        // it granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, strArray, REQUEST_PERMISSION_CODE);
        } else {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single CAMERA entry requested; a denial
        // does nothing.
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        if (MyAccountActivity.hasSdcard()) {
            // imageUri is kept in a field because onActivityResult falls back to it when the
            // camera returns no data.
            imageUri = Uri.fromFile(fileUri);

            //通过FileProvider创建一个content类型的Uri(android 7.0需要这样的方法跨程序共享文件)
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority string must match a FileProvider authority configured for the app,
                // or getUriForFile cannot build the Uri.
                imageUri = FileProvider.getUriForFile(this, "com.daldador.rzf.provider", fileUri);
            }
            PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
        } else {
            Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
            Log.e("asd", "设备没有SD卡");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, leaving the preview and currHeadFile as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    //相册
                    Log.v("TAG", "相册11111111");
                    Uri uri = data.getData();
                    //生成Bitmap
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(uri, this);
                    // If decoding fails, nothing is previewed or saved and the previously attached
                    // currHeadFile stays in place.
                    if (bitmap != null) {
                        Log.v("TAG", "相册bitmap11111111");

                        feedImageView.setVisibility(View.VISIBLE);
                        feedImageView.setImageURI(uri);
                        //将Bitmap转成file
                        currHeadFile = SDPathUtils.saveBitmapReturnFile(bitmap, "crop_photo");
                        if (currHeadFile != null) {
                            boolean exists = currHeadFile.exists();
                            if (exists) {
                                Log.v("TAG", "相册headfile11111111");


                                feedImageView.setVisibility(View.VISIBLE);
                                feedImageView.setImageURI(uri);
                            }
                        }
                    } else {
                        showToast("未找到图片");
                    }

                    break;
                case CODE_CAMERA_REQUEST:
                    //相机
                    Log.v("TAG", "相机11111111");
                    // Reads the Uri from the result data, falling back to the output Uri given to
                    // the camera; some camera apps return no data here.
                    Uri cameraUri = (data != null && data.getData() != null) ? data.getData() : imageUri;

                    // The captured picture is decoded and then saved through SDPathUtils; the
                    // returned copy, not fileUri itself, becomes the file that is submitted.
                    Bitmap cameraBitmap = PhotoUtils.getBitmapFromUri(cameraUri, this);
                    if (cameraBitmap != null) {
                        feedImageView.setVisibility(View.VISIBLE);
                        feedImageView.setImageURI(cameraUri);
                        //将Bitmap转成file
                        currHeadFile = SDPathUtils.saveBitmapReturnFile(cameraBitmap, "crop_photo");
                        if (currHeadFile != null) {
                            currHeadFile.exists();
                        }
                    } else {
                        showToast("未找到图片");
                    }

                    break;
                case CODE_RESULT_REQUEST:
                    Log.v("TAG", "全部100000000000");

                    // This case only previews the image and leaves currHeadFile unchanged, so it
                    // does not affect what is submitted.
                    Uri uri1 = data.getData();
                    Bitmap bitmap1 = PhotoUtils.getBitmapFromUri(uri1, this);
                    if (bitmap1 != null) {
                        feedImageView.setVisibility(View.VISIBLE);
                        feedImageView.setImageURI(uri1);

                    }
                    break;
            }
        }
    }
}
