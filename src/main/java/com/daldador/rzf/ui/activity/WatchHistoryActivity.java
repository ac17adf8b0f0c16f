/*
 * Shows the user's watch history as a paged, pull-to-refresh list with swipe-to-delete, a manage
 * mode for multi-select deletion, and a clear-all confirmation. Loads go through onLoadData to the
 * presenter, which answers in getMyWatchHistory with a page and whether it was a refresh.
 * Deletions go to removeWatchHistory as a comma-joined id string and end in removeMyWatchHistory,
 * which reloads the first page. The field list holds the data for both adapters, but only
 * WatchHistoryNewAdapter is attached to the recycler view; WatchHistoryAdapter is kept in step
 * with list and carries the manage-mode flag and selection callbacks.
 */
package com.daldador.rzf.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.WatchHistoryEntity;
import com.daldador.rzf.mvp.contract.WatchHistoryContract;
import com.daldador.rzf.mvp.presenter.WatchHistoryPresenter;
import com.daldador.rzf.ui.adapter.WatchHistoryAdapter;
import com.daldador.rzf.ui.adapter.WatchHistoryNewAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WatchHistoryActivity extends BaseMvpActivity<WatchHistoryPresenter>
    implements WatchHistoryContract.View,OnRefreshLoadMoreListener,OnRefreshListener,BaseQuickAdapter.OnItemClickListener
    , WatchHistoryAdapter.isSelect,View.OnClickListener{
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.watch_history_list) SwipeRecyclerView recyclerView;
  @BindView(R.id.mLoadingLayout) LoadingLayout loadingLayout;
  @BindView(R.id.list_delete) TextView listDelete;
  @BindView(R.id.bottom_layout) LinearLayout bottomLayout;
  /**
   * Given the same data as watchHistoryNewAdapter on every load and told of manage mode through
   * updata, but it is not set on recyclerView.
   */
  private WatchHistoryAdapter watchHistoryAdapter;
  private WatchHistoryNewAdapter watchHistoryNewAdapter;
  /**
   * Replaced by the presenter's page on each refresh and appended to on load-more. The click and
   * swipe handlers index it by adapter position, so its order must match what the new adapter
   * shows.
   */
  private List<WatchHistoryEntity> list = new ArrayList<>();
  public String numberString;
  /**
   * True while manage mode is on. The toolbar subtitle toggles it, and a successful delete resets
   * it to false.
   */
  private boolean isAdmin = false;

  /**
   * Gives every row one right-side red delete button, 72dp wide and as tall as the row.
   */
  private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
    @Override public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
      int width = getResources().getDimensionPixelSize(R.dimen.dp_72);
      // MATCH_PARENT 自适应高度，保持和Item一样高
      SwipeMenuItem deleteItem = new SwipeMenuItem(context).setBackground(R.drawable.selector_red)
          .setText("删除")
          .setTextColor(Color.WHITE)
          .setWidth(width)
          .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
          .setTextSize(16);
      rightMenu.addMenuItem(deleteItem);
    }
  };
  /**
   * A right-menu click deletes just the swiped entry, looked up in list by adapter position.
   */
  private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
    @Override public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
      menuBridge.closeMenu();

      int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
      int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

      if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
        List<WatchHistoryEntity> entities = new ArrayList<>();
        entities.add(list.get(adapterPosition));
        // The loading dialog shown here is hidden in getMyWatchHistory, after removeMyWatchHistory
        // has triggered the reload.
        showLoadingDialog();
       deleteItems(entities);
      } else if (direction == SwipeRecyclerView.LEFT_DIRECTION) {
        // SwipeRecyclerView没有左侧菜单；
        Toast.makeText(WatchHistoryActivity.this,
            "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
      }
    }
  };

  @Override protected WatchHistoryPresenter createPresenter() {
    return new WatchHistoryPresenter();
  }

  @Override protected void getIntent(Intent intent) {

  }

  @Override protected int getLayoutId() {
    return R.layout.activity_watch_history;
  }
Context context=this;
  @Override protected void initView() {
    setToolBarTitle("观看历史");
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    watchHistoryAdapter = new WatchHistoryAdapter(this,R.layout.item_watch_history,list,this,numberString);
    watchHistoryNewAdapter=new WatchHistoryNewAdapter(list,this);
    recyclerView.setSwipeMenuCreator(swipeMenuCreator);
    recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
    // Only this adapter is displayed; its row clicks are routed in initListener.
    recyclerView.setAdapter(watchHistoryNewAdapter);
  }

  @Override protected void initListener() {
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
    watchHistoryAdapter.setOnItemClickListener(this);
    loadingLayout.setRetryListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onLoadData(true);
      }
    });
    // An entity with isFlag set acts as a clear-all trigger and opens the confirmation dialog. Any
    // other row opens the video detail screen for the entry at pos in list.
    watchHistoryNewAdapter.setOnItemClick(new WatchHistoryNewAdapter.OnItemClick() {
      @Override public void onItemClick(WatchHistoryEntity watchHistoryEntity, int pos) {
       if(watchHistoryEntity.isFlag()){
         showDialog();
       }else {
         VideoDetailActivity.
             startActivity(WatchHistoryActivity.this, list.get(pos).getId());
       }
      
      }
    });
  }
  /**
   * 弹出框
   * 提供一个清空观看历史按钮
   */
  public void showDialog(){
//    实例化对象
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
//    设置标题
    builder.setTitle("提示");
//    设置提示文字(可省略)
    builder.setMessage("确认清空?");
//    设置确认按钮
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Collects entries from index 0 up to but not including the last one; for example, with 5
        // entries in list, indexes 0 to 3 are sent for deletion.
        List<WatchHistoryEntity> entities = new ArrayList<>();
  for (int i=0;i<list.size()-1;i++){
    entities.add(list.get(i));
  }
  LogUtils.d("Tag",list.size());
        showLoadingDialog();
        deleteItems(entities);
      }
    });
//    设置返回按钮
    builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
//    展示对话框
    builder.show();
  }





  @Override protected void initData() {
      onLoadData(true);
  }

  /**
   * Both the refresh and the load-more animations are ended, because either request could have
   * been the one that failed; the loading layout then switches to its error state.
   */
  @Override public void showError(String errorMsg) {
    showToast(errorMsg);
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    loadingLayout.setErrorText(errorMsg);
    loadingLayout.showError();
  }

  /**
   * isRefresh says whether this page replaces or extends list; pageSize is not read. A page of
   * fewer than 10 entries takes the setNewDataWithBottom branch: a refresh returning 7 entries
   * gets the bottom variant, while one returning 10 uses setNewData. A null or empty page shows
   * the empty view on refresh, or marks that there is no more data on load-more.
   */
  @Override public void getMyWatchHistory(List<WatchHistoryEntity> t, boolean isRefresh,int pageSize) {
    hideLoadingDialog();
    if (t != null && t.size() > 0) {
      if (isRefresh) {
        // From here on, list and the adapter's data are the same object t, which the comment below
        // relies on.
        list = t;
        watchHistoryAdapter.setNewData(list);
        if(t.size()<10) {
          watchHistoryNewAdapter.setNewDataWithBottom(t);
        }else {
          watchHistoryNewAdapter.setNewData(t);
        }
        refreshLayout.finishRefresh();
      } else {
        // Since the refresh, list is the new adapter's own list, so appending to it adds the page
        // there too; the new adapter then only needs its end row or a redraw.
        list.addAll(t);
        watchHistoryAdapter.setNewData(list);
        if(t.size()<10) {
          watchHistoryNewAdapter.setNewDataWithBottom(new ArrayList<WatchHistoryEntity>());
        }else {
          watchHistoryNewAdapter.notifyDataSetChanged();
        }
        refreshLayout.finishLoadMore();
      }
      loadingLayout.showContent();
    } else {
      if (isRefresh) {
        refreshLayout.finishRefresh();
        loadingLayout.setEmptyImage(R.drawable.ic_empty_watch_history);
        loadingLayout.setEmptyText("暂无历史");
        loadingLayout.showEmpty();
      } else {
        refreshLayout.finishLoadMoreWithNoMoreData();
      }
    }
  }

  /**
   * Called after a delete succeeds. It leaves manage mode, hides the bottom bar and reloads from
   * the first page.
   */
  @Override public void removeMyWatchHistory(Object object) {
    setToolbarSubTitle("管理");
    bottomLayout.setVisibility(View.GONE);
    isAdmin = false;
    watchHistoryAdapter.updata(isAdmin);
    onLoadData(true);
  }

  //删除条目信息
  public void deleteItems(List<WatchHistoryEntity> entities){
    // Joins the ids with commas and drops the trailing one, so ids 5 and 9 become "5,9". entities
    // must be non-empty, because an empty builder makes substring(0, -1) throw.
    StringBuilder stringBuilder = new StringBuilder();
    for (WatchHistoryEntity entity:entities){
      stringBuilder.append(entity.getId()+",");
    }
    mPresenter.removeWatchHistory(stringBuilder.substring(0,stringBuilder.length()-1).toString());
  }
  @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    onLoadData(false);
  }

  @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    onLoadData(true);
  }

  /**
   * A refresh empties list and redraws first, so the screen clears while the request is pending.
   * Only isRefresh is passed on; which page to fetch is left to the presenter.
   */
  public void onLoadData(boolean isRefresh) {
    if (isRefresh) {
      list.clear();
      watchHistoryNewAdapter.notifyDataSetChanged();
    }
    mPresenter.myWatchHistory(isRefresh);
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    VideoDetailActivity.
        startActivity(this, list.get(position).getId());
  }

  /**
   * Selection callback from watchHistoryAdapter. It writes the toggled entity back into list so
   * that the delete button finds it through isSelect.
   */
  @Override public void setSelect(int pos, WatchHistoryEntity entity) {
    list.set(pos,entity);
  }

  /**
   * Handles the bottom bar's select-all and delete buttons, and the toolbar subtitle that toggles
   * manage mode.
   */
  @OnClick({ R.id.list_check_all, R.id.list_delete,R.id.toolbar_subtitle })
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.list_delete:
        List<WatchHistoryEntity> entities = new ArrayList<>();
        // The ids of selected entries are gathered here and captured by the confirm lambda, so the
        // request sends exactly the entries that were selected when delete was tapped.
        StringBuilder stringBuilder = new StringBuilder();
        for (WatchHistoryEntity entity : list) {
          if (entity.isSelect()) {
            entities.add(entity);
            stringBuilder.append(entity.getId() + ",");
          }
        }
        // Returning here also keeps the empty builder away from the substring call below.
        if (entities.size() <= 0) {
          showToast("请选择删除条目");
          return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定删除吗？");
        builder.setNegativeButton("取消", (dialog, i) -> dialog.dismiss());
        builder.setPositiveButton("确定", (dialog, i) -> {
          dialog.dismiss();
          mPresenter.removeWatchHistory(stringBuilder.substring(0,stringBuilder.length()-1).toString());
        });
        builder.show();
        break;
      case R.id.list_check_all:
        // Marks every entry selected in place and hands a fresh list of the same objects to
        // watchHistoryAdapter; the displayed new adapter is not notified.
        List<WatchHistoryEntity> list1 = new ArrayList<>();
        for (WatchHistoryEntity entity : list) {
          entity.setSelect(true);
          list1.add(entity);
        }
        watchHistoryAdapter.setNewData(list1);
        break;
      case R.id.toolbar_subtitle:
        // Both directions flip isAdmin, pass it to watchHistoryAdapter and then reload from the
        // first page.
        if (isAdmin) {
          setToolbarSubTitle("管理");
          bottomLayout.setVisibility(View.GONE);
          isAdmin = false;
          watchHistoryAdapter.updata(isAdmin);
          onLoadData(true);
        } else {
          setToolbarSubTitle("取消");
          bottomLayout.setVisibility(View.VISIBLE);
          isAdmin = true;
          watchHistoryAdapter.updata(isAdmin);
          onLoadData(true);
        }
        break;
      default:
        break;
    }
  }
}
