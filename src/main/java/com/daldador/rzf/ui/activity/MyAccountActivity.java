/*
 * Shows and edits the signed-in user's account: nickname, masked phone, industry, job, avatar and
 * WeChat binding. initData asks the presenter for the account, and the getAccount and
 * updateAccount callbacks both pass through setUserInfoData, which fills the views and caches
 * name, phone and unionid in fields. Each industry, job or WeChat change resends the whole profile
 * through updateAccount, built from those cached fields and the two stance views. An avatar change
 * runs a chain of explanation dialog, action sheet, permission request, camera or gallery, crop
 * and upload. Request codes route each step's result back through onRequestPermissionsResult or
 * onActivityResult, and UMShareAPI is configured in initView, fed results in onActivityResult and
 * released in onDestroy.
 */
package com.daldador.rzf.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.baselibs.utils.CommonUtils;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.baselibs.utils.StringFormat;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.HeadImgBean;
import com.daldador.rzf.data.entity.MyUserInfoEntity;
import com.daldador.rzf.data.entity.UserInfo;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.dialog.ActionSheetDialog;
import com.daldador.rzf.event.UserCenterEvent;
import com.daldador.rzf.mvp.contract.MyAccountContract;
import com.daldador.rzf.mvp.presenter.MyAccountPresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.utils.PhotoUtils;
import com.daldador.rzf.utils.SDPathUtils;
import com.daldador.umeng.callback.CustomThirdInfoListener;
import com.daldador.umeng.module.UMengUtil;
import com.daldador.umeng.module.bean.WXInfoThird;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter reports back through the contract methods getAccount, updateAccount,
 * uploadHeadSuccess and showError; the OnClickListener role is filled by the ButterKnife-bound
 * onClick.
 */
public class MyAccountActivity extends BaseMvpActivity<MyAccountPresenter> implements View.OnClickListener, MyAccountContract.View {


    @BindView(R.id.my_account_head_image)
    ImageView headImg;
    @BindView(R.id.my_account_phone_number)
    TextView phoneNumber;
    @BindView(R.id.my_accout_name)
    TextView accountName;
    @BindView(R.id.my_ac_trade_stance_text)
    TextView tradeStance;
    @BindView(R.id.my_ac_post_stance_text)
    TextView postStance;
    @BindView(R.id.layout_wechat)
    LinearLayout layoutWechat;
    @BindView(R.id.my_ac_wc_stance_text)
    TextView myAcWcStanceText;
    @BindView(R.id.my_ac_wc_arrow)
    ImageView myAcWcArrow;

    /**
     * Picker request codes 1 and 2 share one onActivityResult switch with the photo codes 0xa0 to
     * 0xa2 (160 to 162), so all of them must stay distinct.
     */
    private final int TRADE_CODE = 1;
    private final int POST_CODE = 2;

    /**
     * Created in initView and used only by the WeChat row's click listener.
     */
    private UMengUtil mUMengUtil;
    private String BaseUrl = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myaccount;
    }


    @Override
    protected void getIntent(Intent intent) {

    }


    @Override
    protected MyAccountPresenter createPresenter() {
        return new MyAccountPresenter();
    }


    @Override
    protected void initView() {
        setToolBarTitle("我的账号");
        mUMengUtil = new UMengUtil();
        UMShareConfig config = new UMShareConfig();
        // Makes UMShareAPI run authorization when WeChat user info is requested, which is how the
        // listener below receives openid and unionid.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        // Until getAccount returns, the phone label shows only the three-space padding and no
        // number.
        phoneNumber.setText(String.format(getResources().getString(R.string.my_account_phone_number), "   "));
    }


    @Override
    protected void initListener() {
        // setUserInfoData makes this row unclickable once a unionid exists, so binding can only
        // start while the account is unbound.
        layoutWechat.setOnClickListener(view -> {
            mUMengUtil.getAuthInfo(MyAccountActivity.this, SHARE_MEDIA.WEIXIN, new CustomThirdInfoListener() {
                @Override
                public void onSuccessThirdInfo(WXInfoThird wxInfoThird) {
                    // A null result is ignored, and the start and error callbacks do nothing, so a
                    // failed authorization leaves the screen unchanged.
                    if (wxInfoThird == null) return;
                    LogUtils.d(wxInfoThird.toString());
                    currOpenid = wxInfoThird.getOpenid();
                    currUnionid = wxInfoThird.getUnionid();
                    // All six fields are sent together; stanceValue turns a grey prompt back into
                    // an empty string so an unset industry or job is not saved as the prompt text.
                    mPresenter.updateAccount(currName, currPhone, stanceValue(tradeStance, TRADE_HINT),
                            stanceValue(postStance, POST_HINT), currOpenid, currUnionid);
                }

                @Override
                public void onStartThirdInfo() {

                }

                @Override
                public void onErrorThirdInfo(int error) {

                }
            });
        });
    }


    @Override
    protected void initData() {
        mPresenter.getAccount();
    }


    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }


    /**
     * The head layout goes through the permission explanation dialog first; the industry and job
     * rows pass the label text as "currText", which is the prompt text while the value is unset.
     */
    @OnClick({R.id.my_ac_head_layout, R.id.my_account_name_lay, R.id.my_account_trade, R.id.my_account_post, R.id.my_ac_logoff, R.id.my_ac_logout})
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.my_ac_head_layout:
                PermissionTipDialog();
                break;
            case R.id.my_account_name_lay:
                bundle = new Bundle();
                bundle.putString("name", accountName.getText().toString());
                // Started without a request code, so a changed nickname is not received by
                // onActivityResult here.
                startActivity(NikeNameUpdateActivity.class, bundle);
                break;
            case R.id.my_account_trade://行业
                bundle = new Bundle();
                bundle.putString("currText", tradeStance.getText().toString());
                startActivityForResult(SelectTradeActivity.class, bundle, TRADE_CODE);
                break;
            case R.id.my_account_post://职位
                bundle = new Bundle();
                bundle.putString("currText", postStance.getText().toString());
                startActivityForResult(SelectPostActivity.class, bundle, POST_CODE);
                break;
            case R.id.my_ac_logoff://注销账号
                showLogoffDialog();
                break;
            case R.id.my_ac_logout:
                showLogoutDialog();
                break;
        }
    }

    /**
     * After confirmation, clears the stored login through UserPrefManager.logOut, opens the login
     * screen and finishes this activity so Back cannot return to it.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要退出登录吗？");
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            UserPrefManager.logOut();
            startActivity(LoginActivity.class);
            finish();
        });
        builder.show();
    }


    /**
     * After confirmation it takes the same local steps as showLogoutDialog; only the message
     * differs.
     */
    private void showLogoffDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要注销账号吗？");
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            UserPrefManager.logOut();
            startActivity(LoginActivity.class);
            finish();
        });
        builder.show();
    }

    /**
     * Explains the camera, gallery and storage permissions before any system prompt; only the
     * positive button continues to showActionSheetDialog.
     */
    private void PermissionTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限使用目的说明");
        builder.setMessage("获取相机，相册，存储权限目的：通过手机相机拍摄获取图像或者获取相册图像并将图像用于更新用户头像");
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            showActionSheetDialog();
        });
        builder.show();
    }


    /**
     * 从相册或者拍照
     */
    private void showActionSheetDialog() {

        // Each choice first checks its permission and either proceeds at once or requests it, and
        // the flow then resumes in onRequestPermissionsResult.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.setActionListener(new ActionSheetDialog.ActionListener() {
            @Override
            public void gallery() {
                autoObtainStoragePermission();
            }

            @Override
            public void camera() {
                requestOpenCameraPermission();
            }
        });
        actionSheetDialog.show();


    }


    @Override
    public void getAccount(MyUserInfoEntity accountApi) {
        setUserInfoData(accountApi);
    }

    /**
     * Cached from the last server data so every updateAccount call resends unchanged name and
     * phone. currOpenid is set only by WeChat authorization and stays empty until then, while
     * currUnionid is overwritten by each setUserInfoData.
     */
    String currName = "";
    String currPhone = "";
    String currUnionid = "";
    String currOpenid = "";

    private void setUserInfoData(MyUserInfoEntity accountApi) {
        accountName.setText(accountApi.getNickname());
        // The mobile number is masked by phoneHideFormat and gets the same three-space prefix as
        // in initView.
        phoneNumber.setText(String.format(getResources().getString(R.string.my_account_phone_number), "   " + StringFormat.phoneHideFormat(accountApi.getMobile())));
        currName = accountApi.getNickname();
        currPhone = accountApi.getMobile();
        currUnionid = accountApi.getUnionid();
        String trade = accountApi.getIndustry();
        String post = accountApi.getJob();

        GlideUtils.loadCircleImage(this, headImg, accountApi.getHeadimgurl(), R.drawable.bg_placeholder_circle);


        // An empty industry shows a grey placeholder prompt instead. The placeholder text is not
        // sent by updateAccount; stanceValue turns it back into an empty trade.
        if (!TextUtils.isEmpty(trade)) {
            tradeStance.setText(trade);
            tradeStance.setTextColor(CommonUtils.getColor(R.color.colorFF333333));
        } else {
            tradeStance.setText(TRADE_HINT);
            tradeStance.setTextColor(CommonUtils.getColor(R.color.colorFF9B9B9B));
        }

        if (!TextUtils.isEmpty(post)) {
            postStance.setText(post);
            postStance.setTextColor(CommonUtils.getColor(R.color.colorFF333333));
        } else {
            postStance.setText(POST_HINT);
            postStance.setTextColor(CommonUtils.getColor(R.color.colorFF9B9B9B));
        }


        // A non-empty unionid means bound: the bound label shows, the arrow is hidden and the row
        // stops taking clicks; an empty one reverses all three.
        myAcWcStanceText.setText(!TextUtils.isEmpty(currUnionid) ? "已绑定" : "未绑定");
        myAcWcArrow.setVisibility(!TextUtils.isEmpty(currUnionid) ? View.GONE : View.VISIBLE);
        layoutWechat.setClickable(TextUtils.isEmpty(currUnionid));
    }


    /** The prompts shown while trade or post is empty; stanceValue reads them back as empty. */
    private static final String TRADE_HINT = "请选择您的行业";
    private static final String POST_HINT = "请选择您的职位";

    /**
     * Exact comparison: if tradeStance shows TRADE_HINT the result is "", and if it shows a chosen
     * industry that text is returned as it is.
     */
    private String stanceValue(TextView view, String placeholder) {
        String text = view.getText().toString();
        return placeholder.equals(text) ? "" : text;
    }


    @Override
    public void updateAccount(MyUserInfoEntity accountApi) {
        // The stored UserInfo takes unionid and avatar only when the response has them non-empty,
        // so blank response fields do not erase cached values. UserCenterEvent lets other screens
        // refresh, and without a stored UserInfo neither the save nor the event happens; the views
        // are refreshed in every case.
        showToast("修改成功");
        UserInfo userInfo = UserPrefManager.getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(accountApi.getUnionid())) {
                userInfo.setUnionid(accountApi.getUnionid());
            }

            if (!TextUtils.isEmpty(accountApi.getHeadimgurl())) {
                userInfo.setHeadimgurl(accountApi.getHeadimgurl());
            }
            UserPrefManager.saveUserInfo(userInfo);
            EventBus.getDefault().post(new UserCenterEvent());

        }
        setUserInfoData(accountApi);
    }


    @Override
    public void uploadHeadSuccess(HeadImgBean imgUrl) {
        // Shows the new avatar at once, copies its URL into the stored UserInfo and posts
        // UserCenterEvent so other screens reload it.
        showToast("更换成功");
        GlideUtils.loadCircleImage(this, headImg, imgUrl.getHeadimgurl(), R.drawable.bg_placeholder_circle);
        UserInfo userInfo = UserPrefManager.getUserInfo();
        if (userInfo != null) {
            userInfo.setHeadimgurl(imgUrl.getHeadimgurl());
        }
        UserPrefManager.saveUserInfo(userInfo);
        EventBus.getDefault().post(new UserCenterEvent());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker, camera or crop changes nothing. super
        // and UMShareAPI receive every result, which is how the WeChat authorization result
        // reaches the Umeng library.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TRADE_CODE:
                    if (data != null) {
                        String trade = data.getStringExtra("trade");
                        // An empty extra is ignored; the label is updated before the request is
                        // built so stanceValue reads the new industry.
                        if (!TextUtils.isEmpty(trade)) {
                            tradeStance.setText(trade);
                            tradeStance.setTextColor(CommonUtils.getColor(R.color.colorFF333333));
                            mPresenter.updateAccount(currName, currPhone, stanceValue(tradeStance, TRADE_HINT),
                                    stanceValue(postStance, POST_HINT), currOpenid, currUnionid);

                        }
                    }

                    break;
                case POST_CODE:
                    if (data != null) {
                        String post = data.getStringExtra("post");
                        // Same as the industry case: the new job is written to the label first,
                        // then the whole profile is resent.
                        if (!TextUtils.isEmpty(post)) {
                            postStance.setText(post);
                            postStance.setTextColor(CommonUtils.getColor(R.color.colorFF333333));
                            mPresenter.updateAccount(currName, currPhone, stanceValue(tradeStance, TRADE_HINT),
                                    stanceValue(postStance, POST_HINT), currOpenid, currUnionid);
                        }
                    }

                    break;
                // The crop output always goes to fileCropUri. getUri turns a file URI into a
                // MediaStore content URI, and cropping is fixed at a 1:1 ratio and 480 by 480
                // pixels, returning under CODE_RESULT_REQUEST. A null intent returns early and
                // skips the super and UMShareAPI calls below.
                case CODE_GALLERY_REQUEST://打开相册
                    if (hasSdcard()) {
                        Log.v("TAG", "头像相册100000000000");
                        cropImageUri = Uri.fromFile(fileCropUri);
                        if (data == null) return;
                        newUri = getUri(data);
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, 480
                                , 480, CODE_RESULT_REQUEST);
                        Log.v("TAG", "头像相册1");
                    } else {
                        Toast.makeText(MyAccountActivity.this, "设备没有SD卡!",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CODE_CAMERA_REQUEST://打开相机
                    // The crop source is the imageUri that takePhoto gave to the camera, so this
                    // branch relies on takePhoto having run in this activity instance.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, 480
                            , 480, CODE_RESULT_REQUEST);
                    break;

                // cropImageUri was set by the gallery or camera branch before cropping. The
                // decoded bitmap is saved again through SDPathUtils and uploaded only if that file
                // exists; a null bitmap gives a toast instead.
                case CODE_RESULT_REQUEST://返回图片并处理
                    Log.e("tb", "头像a---" + cropImageUri.getPath());
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);

                    Log.v("TAG", "头像相册2");

                    if (bitmap != null) {
                        Log.v("TAG", "头像相册4");
                        File fileNew = SDPathUtils.saveBitmapReturnFile(bitmap, "crop_photo");
                        if (fileNew != null && fileNew.exists()) {
                            Log.v("TAG", "头像相册5");
                            mPresenter.uploadHead(fileNew);
                        }
                    } else {
                        Log.v("TAG", "头像相册3");
                        showToast("未找到图片");
                    }

                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    public Uri getUri(Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();

        if (uri.getScheme().equals("file") && (type != null && type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // If several rows match, the loop keeps the last row's id.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                }
                cur.close();
                if (index == 0) {
                } else {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }


    /*拍照*/
    public static final int REQUEST_PERMISSION_CODE = 200;

    /**
     * A missing permission is requested with REQUEST_PERMISSION_CODE (200), and on grant
     * onRequestPermissionsResult calls takePhoto; with the permission already held, takePhoto runs
     * at once.
     */
    private void requestOpenCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        int permissionCode = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCode != PackageManager.PERMISSION_GRANTED) {//未获得权限
            ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    REQUEST_PERMISSION_CODE
            );
        } else {//已获得权限
            takePhoto();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // Only the first grant result is checked. The camera request holds one permission,
                // and in the storage request the first entry is READ_EXTERNAL_STORAGE.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许权限
                    takePhoto();
                } else {//不允许权限
                    showToast("该权限被拒绝，无法继续使用！");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {
                    showToast("该权限被拒绝，无法继续使用！");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fixed files at the external storage root, so each capture and each crop overwrites the one
     * before.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Set in takePhoto and read by the camera branch of onActivityResult.
     */
    private Uri imageUri;
    /**
     * Set just before each crop and read when CODE_RESULT_REQUEST returns.
     */
    private Uri cropImageUri;
    private Uri newUri;

    // 拍照
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private void takePhoto() {
        if (hasSdcard()) {
            imageUri = Uri.fromFile(fileUri);
            if (Build.VERSION.SDK_INT >= 24) {//Android 7.0 起 file:// URI 不能对外暴露，改用 FileProvider
                // FileProvider.getUriForFile needs this authority to match a provider declared for
                // the app.
                imageUri = FileProvider.getUriForFile(this, "com.example.rzf.provider", fileUri);
            }
            PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);//启动拍照,并获得拍到的图片
        } else {
            Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
            Log.e("asd", "设备没有SD卡");
        }

    }

    // 从相册获取
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    // 结果
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int REQUESTCODE_CUTTING = 0xa3;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * True only for MEDIA_MOUNTED, so storage mounted read-only counts as absent.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    public static String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};


    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;

    /**
     * Only READ_EXTERNAL_STORAGE is checked; if it is missing, read and write are both requested
     * under code 0x04, and on grant onRequestPermissionsResult opens the gallery.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }


}
