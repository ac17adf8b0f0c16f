/*
 * Shows one web page in a Tencent X5 WebView, taking the URL, toolbar title and an optional
 * article from intent extras. initView configures the WebView, installs the page, chrome and
 * download clients, and loads the URL only when the network is up. The page client and the retry
 * button switch the wrapping LoadingLayout between its loading, content and error views. When the
 * title is "视角", the presenter is told the article was opened and a toolbar share button offers
 * WeChat sharing; share results come back to this activity as the share listener. onPause and
 * onResume forward lifecycle calls to the WebView and record page views, and onDestroy tears the
 * WebView down.
 */
package com.daldador.rzf.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import butterknife.BindView;

import com.daldador.baselibs.utils.NetworkUtils;
import com.daldador.baselibs.utils.ToastUtils;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.data.entity.ViewArticleBean;
import com.daldador.rzf.mvp.contract.OpenViewContract;
import com.daldador.rzf.mvp.presenter.OpenViewPresenter;
import com.daldador.rzf.statistics.HFEventAgent;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.utils.OnViewClickListener;
import com.daldador.rzf.widget.ShareMethodDialog;
import com.daldador.umeng.module.UMengUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class X5WebActivity extends BaseMvpActivity<OpenViewPresenter>
    implements OpenViewContract.View,UMShareListener{
  @BindView(R.id.mWebView) WebView mWebView;

  /**
   * Created in initView by wrapping mWebView, so it must not be used before initView runs. The web
   * clients and the retry listener all drive it.
   */
  private LoadingLayout loadingLayout;

  //自定义字符串长度
  private static final int  MAX_LENGTH=8;
  /**
   * Set when a page starts and cleared on a load error, so onPageFinished only shows content for
   * loads that did not fail.
   */
  private boolean isLoad=false;

  private String mUrl="";

  private String mTitle="";
  private ViewArticleBean articleBean=null;
  private String h5Title="";

  /**
   * All the overloads end here; the shorter ones pass an empty title and a null article.
   */
  public static void startActivity(Activity activity, String url, String title,ViewArticleBean bean) {
    Intent intent = new Intent(activity, X5WebActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    bundle.putString("title", title);
    bundle.putSerializable("article",bean);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }
  public static void startActivity(Activity activity, String url, String title) {
startActivity(activity,url,title,null);
  }
  public static void startActivity(Activity activity, String url) {
    startActivity(activity, url, "");
  }
  @Override
  protected void getIntent(Intent intent) {
    // Without extras, the fields keep their "" and null defaults, so no URL is loaded and no share
    // button appears.
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      mUrl = bundle.getString("url");
      mTitle = bundle.getString("title");
      articleBean= (ViewArticleBean) bundle.getSerializable("article");
    }
  }
@Override protected boolean isUseBaseTongji() {
    return false;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_h5;
  }

  @Override
  protected void initView() {
    initTBSActivity(this);
    loadingLayout=LoadingLayout.wrap(mWebView);
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setAllowFileAccessFromFileURLs(false);
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setSupportMultipleWindows(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setGeolocationEnabled(true);
    webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
    webSettings.setPluginState(WebSettings.PluginState.ON);

    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

    // Remote debugging of web content is on only when the app is built debuggable.
    WebView.setWebContentsDebuggingEnabled(
        (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    mWebView.setWebViewClient(client);
    mWebView.setWebChromeClient(chromeClient);
    mWebView.setDownloadListener(downloadListener);
    if(!TextUtils.isEmpty(mTitle)){
      setToolBarTitle(mTitle);
    }

    // With no network, the error view shows instead of the page; the retry listener set in
    // initListener loads mUrl again.
    if (NetworkUtils.isNetworkAvailable(App.getContext())) {
      if (!TextUtils.isEmpty(mUrl))
        mWebView.loadUrl(mUrl);
    } else {
      loadingLayout.showError();
    }
    // The share icon is set for this exact title even without an article, but the share actions
    // below do nothing when articleBean is null.
    if(mTitle.equals("视角")){
      if(articleBean!=null) {
        mPresenter.openView(articleBean.getId());
      }

      setToolbarRightImage(R.drawable.ic_view_share);
    }
    if(mToolbarRightImage!=null){
      mToolbarRightImage.setOnClickListener(new OnViewClickListener() {
        @Override public void onViewClick(View v) {
          // The dialog's download row is hidden, and its down callback does nothing.
          ShareMethodDialog shareMethodDialog=new ShareMethodDialog(X5WebActivity.this);
          shareMethodDialog.setRlDown(View.GONE);
          shareMethodDialog.show();
          shareMethodDialog.setLinstener(new ShareMethodDialog.OnClickLinstener() {
            @Override public void wxchat() {
              if(articleBean!=null) {
                // This activity is passed as the UMShareListener, so onResult, onError and
                // onCancel below receive the outcome.
                UMengUtil.shareLink(X5WebActivity.this, SHARE_MEDIA.WEIXIN, articleBean.getWxurl(),
                    articleBean.getTitle(), articleBean.getDescription(),
                    articleBean.getThumbnail(), X5WebActivity.this);
              }
            }

            @Override public void wxmonent() {
              if(articleBean!=null) {
                UMengUtil.shareLink(X5WebActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE,
                    articleBean.getWxurl(),
                    articleBean.getTitle(), articleBean.getDescription(),
                    articleBean.getThumbnail(), X5WebActivity.this);
              }
            }

            @Override public void down() {

            }
          });
        }
      });
    }

  }

  /**
   * Sets a translucent window format and a hidden soft keyboard that resizes the window for the
   * web page.
   */
  public void initTBSActivity(Activity activity) {
    if (activity != null) {
      activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
      activity.getWindow().setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
              | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
  }

  @Override
  protected void initListener() {
    loadingLayout.setRetryListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(!TextUtils.isEmpty(mUrl)) {
          loadingLayout.showLoading();
          mWebView.loadUrl(mUrl);
        }
      }
    });
  }

  /**
   * Keeps the full title in h5Title and shows at most MAX_LENGTH characters; a 10-character title
   * shows its first 8 followed by "...". It is called from initView with the passed title and from
   * onReceivedTitle with the page's own title.
   */
  @Override
  public void setToolBarTitle(CharSequence title) {
    h5Title=title.toString();
    if(title.length()>MAX_LENGTH){
      super.setToolBarTitle(title.subSequence(0,MAX_LENGTH)+"...");
    }else {
      super.setToolBarTitle(title);
    }
  }

  /**
   * WebView的下载监听
   */
  private DownloadListener downloadListener = (url, userAgent, contentDisposition, mimetype, contentLength) -> {
    // Downloads are handed to whichever app handles ACTION_VIEW for the URL. If no app does, the
    // exception is printed and nothing else happens.
    Uri url1 = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, url1);
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  };
  /**
   * webviewClient辅助WebView处理各种通知、请求事件
   */
  private WebViewClient client = new WebViewClient() {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
      super.onPageStarted(view, url, icon);
      // Every navigation, including link clicks, restarts the loading view.
      isLoad=true;
      loadingLayout.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if (isLoad)
        loadingLayout.showContent();
    }

    // Every link is loaded inside this WebView instead of being offered to other apps.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // Clearing isLoad keeps onPageFinished from replacing the error view with content.
      isLoad=false;
      loadingLayout.showError();
    }

    @TargetApi(23)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      super.onReceivedHttpError(view, request, errorResponse);
      final int errorCode = errorResponse.getStatusCode();
      System.out.println("onReceivedHttpError code = " + errorCode);
      // Only HTTP 404 and 500 on the main frame switch to the error view. Other status codes just load as normal.
      if (request.isForMainFrame() && (404 == errorCode || 500 == errorCode)) {

        isLoad=false;
        loadingLayout.showError();
      }
    }

  };
  /**
   * webviewChromeClient辅助WebView处理Javascript的对话框、网站图标、网站标题等。
   */
  private WebChromeClient chromeClient = new WebChromeClient() {

    @Override
    public void onReceivedTitle(WebView webView, String title) {

      // Below Android M, the page title is scanned for "404", "500" or "Error" to show the error
      // view, since onReceivedHttpError above is marked for API 23.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        if (title.contains("404") || title.contains("500") || title.contains("Error")) {
          if (loadingLayout != null) {
            loadingLayout.showError();
          }
        }
      }
      // The page's own title is used only when no title was passed in the intent.
      if(TextUtils.isEmpty(mTitle)){
        if(TextUtils.isEmpty(title)){
          return;
        }
        setToolBarTitle(title);
      }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
  };
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back steps through the WebView's history first, and leaves the activity only when there is
    // no history left.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (mWebView != null && mWebView.canGoBack()) {
        mWebView.goBack();
        return true;
      }else {
        return super.onKeyDown(keyCode, event);
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override protected void initData() {
  }

  @Override protected void onPause() {
    super.onPause();
    if (null != mWebView) {
      mWebView.onPause();
    }
    // With an article, page views carry the title name and the article id; otherwise they carry
    // "H5" and "0". onResume uses the same split, so each resume has a matching pause.
    if (mTitle.equals("视角")&&articleBean!=null){
      HFEventAgent.getInstance().onPausePageView(this,getTitleName(),articleBean.getId());
    }else
    HFEventAgent.getInstance().onPausePageView(this,"H5","0");
  }

@Override protected void onResume() {
    super.onResume();
    if (null != mWebView) {
      mWebView.onResume();
    }
  if (mTitle.equals("视角")&&articleBean!=null){
    HFEventAgent.getInstance().onResumePageView(this,getTitleName(),articleBean.getId());
  }else
    HFEventAgent.getInstance().onResumePageView(this,"H5","0");
  }

  @Override protected OpenViewPresenter createPresenter() {
    return new OpenViewPresenter();
  }

  @Override protected void onDestroy() {
// The WebView is detached from its parent and stopped before it is destroyed. It is then nulled so
// the null checks in onPause, onResume and onKeyDown skip it; all of this runs before
// super.onDestroy.
if(mWebView!=null){
  ViewParent parent=mWebView.getParent();
  if(parent!=null){
    ((ViewGroup)parent).removeView(mWebView);
  }
  mWebView.stopLoading();
  mWebView.getSettings().setJavaScriptEnabled(false);
  mWebView.clearHistory();
  mWebView.clearView();
  mWebView.removeAllViews();
  mWebView.destroy();
  mWebView=null;
}
    super.onDestroy();
  }

  @Override public void showError(String errorMsg) {
    showToast(errorMsg);
  }

  @Override public void openView() {

  }

  @Override
  public void onStart(SHARE_MEDIA share_media) {

  }

  @Override
  public void onResult(SHARE_MEDIA share_media) {
    // A successful share is reported through the presenter with the article's id, but only when
    // there is an article.
    ToastUtils.showShort("分享成功");
    if(articleBean!=null){
      mPresenter.setUserShare(articleBean.getId(),articleBean.getId());
    }
  }

  @Override
  public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    ToastUtils.showShort("分享失败");
  }

  @Override
  public void onCancel(SHARE_MEDIA share_media) {
    ToastUtils.showShort("分享取消");
  }
}
