/*
 * Connects views inside a HomeFragment layout to the fragment's fields and later detaches them.
 * The constructor looks up each view by resource id in the given root view, checks its type and
 * stores it straight into the fragment's package-visible fields. unbind sets those same 40 fields,
 * and its own target reference, back to null. The constructor needs the layout to exist already,
 * and unbind may be called only once afterward.
 */
package com.daldador.rzf.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.widget.ClearEditText;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set by the constructor and cleared by unbind, which uses
   * the null value to detect a second call.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each line maps one id to one field; most field names mirror their ids, but several do not,
    // as noted below.
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", ClearEditText.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    // The banner must be a ConvenientBanner in the layout, not just any view, because the type is
    // checked at lookup.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.tvLikeMore = Utils.findRequiredViewAsType(source, R.id.tv_like_more, "field 'tvLikeMore'", TextView.class);
    target.rvLikeCourse = Utils.findRequiredViewAsType(source, R.id.rv_like_course, "field 'rvLikeCourse'", RecyclerView.class);
    target.tvLikeTitle = Utils.findRequiredViewAsType(source, R.id.tv_like_title, "field 'tvLikeTitle'", TextView.class);
    target.tvGiftwareTitle = Utils.findRequiredViewAsType(source, R.id.tv_giftware_title, "field 'tvGiftwareTitle'", TextView.class);
    target.tvGiftwareMore = Utils.findRequiredViewAsType(source, R.id.tv_giftware_more, "field 'tvGiftwareMore'", TextView.class);
    target.rvGiftwareCourse = Utils.findRequiredViewAsType(source, R.id.rv_giftware_course, "field 'rvGiftwareCourse'", RecyclerView.class);
    target.tvFreeTitle = Utils.findRequiredViewAsType(source, R.id.tv_free_title, "field 'tvFreeTitle'", TextView.class);
    target.tvFreeMore = Utils.findRequiredViewAsType(source, R.id.tv_free_more, "field 'tvFreeMore'", TextView.class);
    target.rvFreeCourse = Utils.findRequiredViewAsType(source, R.id.rv_free_course, "field 'rvFreeCourse'", RecyclerView.class);
    // layoutUpdate is bound to the id layout_udapte_couse, spelled exactly as in the layout, so
    // renaming either side breaks the lookup.
    target.layoutUpdate = Utils.findRequiredViewAsType(source, R.id.layout_udapte_couse, "field 'layoutUpdate'", LinearLayout.class);
    // tvUpdate reads from tv_update_title, not from an id named after the field.
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'tvUpdate'", TextView.class);
    target.tvUpdateMore = Utils.findRequiredViewAsType(source, R.id.tv_update_more, "field 'tvUpdateMore'", TextView.class);
    target.rvUpdateCourse = Utils.findRequiredViewAsType(source, R.id.rv_update_course, "field 'rvUpdateCourse'", RecyclerView.class);
    target.tvRecentName = Utils.findRequiredViewAsType(source, R.id.tv_recent_name, "field 'tvRecentName'", TextView.class);
    target.tvRecentTitle = Utils.findRequiredViewAsType(source, R.id.tv_recent_title, "field 'tvRecentTitle'", TextView.class);
    target.ivRecent = Utils.findRequiredViewAsType(source, R.id.iv_recent, "field 'ivRecent'", ImageView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.lyRecent = Utils.findRequiredViewAsType(source, R.id.ly_recent, "field 'lyRecent'", LinearLayout.class);
    target.tvZkMore = Utils.findRequiredViewAsType(source, R.id.tv_zk_more, "field 'tvZkMore'", TextView.class);
    // The field rvZKCourse uses an uppercase K while its id rv_zk_course does not.
    target.rvZKCourse = Utils.findRequiredViewAsType(source, R.id.rv_zk_course, "field 'rvZKCourse'", RecyclerView.class);
    target.layoutUserLike = Utils.findRequiredViewAsType(source, R.id.layout_user_like, "field 'layoutUserLike'", LinearLayout.class);
    target.layoutGiftware = Utils.findRequiredViewAsType(source, R.id.layout_giftware, "field 'layoutGiftware'", LinearLayout.class);
    target.layoutFree = Utils.findRequiredViewAsType(source, R.id.layout_free, "field 'layoutFree'", LinearLayout.class);
    target.layoutZk = Utils.findRequiredViewAsType(source, R.id.layout_zk, "field 'layoutZk'", LinearLayout.class);
    target.panelTop = Utils.findRequiredViewAsType(source, R.id.panel_top, "field 'panelTop'", RelativeLayout.class);
    target.tvZkTitle = Utils.findRequiredViewAsType(source, R.id.tv_zk_title, "field 'tvZkTitle'", TextView.class);
    // The refresh and loading containers use ids equal to their field names.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.tvBookMore = Utils.findRequiredViewAsType(source, R.id.tv_book_more, "field 'tvBookMore'", TextView.class);
    target.rvFinanceBook = Utils.findRequiredViewAsType(source, R.id.rv_finance_book, "field 'rvFinanceBook'", RecyclerView.class);
    target.layoutCertificateElt = Utils.findRequiredViewAsType(source, R.id.layout_certificate_elt, "field 'layoutCertificateElt'", LinearLayout.class);
    // Despite its name, tvToolBarLeft is looked up as a FrameLayout, so the layout must declare a
    // FrameLayout or a subclass under this id.
    target.tvToolBarLeft = Utils.findRequiredViewAsType(source, R.id.tvToolBarLeft, "field 'tvToolBarLeft'", FrameLayout.class);
    // lyAll comes from the id layout_all.
    target.lyAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'lyAll'", LinearLayout.class);
    // Last of the 40 bindings; unbind clears them in this same order.
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for clearing after the member is nulled.
    HomeFragment target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the member before touching the fragment marks the binding as cleared.
    this.target = null;

    // Dropping each view reference lets the view tree be released while the fragment object lives
    // on; any later field access in the fragment sees null.
    target.tvSignIn = null;
    target.etKeyword = null;
    target.ivHistory = null;
    target.ivDownload = null;
    target.banner = null;
    target.rvCategory = null;
    target.tvLikeMore = null;
    target.rvLikeCourse = null;
    target.tvLikeTitle = null;
    target.tvGiftwareTitle = null;
    target.tvGiftwareMore = null;
    target.rvGiftwareCourse = null;
    target.tvFreeTitle = null;
    target.tvFreeMore = null;
    target.rvFreeCourse = null;
    target.layoutUpdate = null;
    target.tvUpdate = null;
    target.tvUpdateMore = null;
    target.rvUpdateCourse = null;
    target.tvRecentName = null;
    target.tvRecentTitle = null;
    target.ivRecent = null;
    target.ivCancel = null;
    target.lyRecent = null;
    target.tvZkMore = null;
    target.rvZKCourse = null;
    target.layoutUserLike = null;
    target.layoutGiftware = null;
    target.layoutFree = null;
    target.layoutZk = null;
    target.panelTop = null;
    target.tvZkTitle = null;
    // The refresh and loading layouts are cleared like the rest, so code running after unbind must
    // not reach for them.
    target.mRefreshLayout = null;
    target.mLoadingLayout = null;
    target.tvBookMore = null;
    target.rvFinanceBook = null;
    target.layoutCertificateElt = null;
    target.tvToolBarLeft = null;
    target.lyAll = null;
    // Final field cleared; this list matches the constructor's one for one.
    target.tvUnread = null;
  }
}
