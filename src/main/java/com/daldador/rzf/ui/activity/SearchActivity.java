/*
 * Runs a course search screen that switches between a default panel and a result panel. The
 * default panel shows hot keywords, fetched by the presenter into a wrapping flexbox list, and
 * search history read from SearchRecordManager. A search starts from the search button, the
 * keyboard's search action, or a tap on a hot keyword or history entry. Each path stores the term
 * in keyWords and calls searchKeyWord, which passes it to the presenter with a flag that is true
 * for a fresh first load. Results return through showSearchResult, which replaces or appends
 * pages. Pull-to-refresh, load-more and retry reuse keyWords. initListener attaches to the
 * adapters created in initView, so initView must run first.
 */
package com.daldador.rzf.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.daldador.baselibs.utils.DateUtils;
import com.daldador.baselibs.utils.LogUtils;
import com.daldador.baselibs.utils.StatusBarUtil;
import com.daldador.baselibs.widget.LoadingLayout;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.HotKeyword;
import com.daldador.rzf.data.entity.SearchResult;
import com.daldador.rzf.data.local.SearchRecordManager;
import com.daldador.rzf.data.local.model.SearchRecord;
import com.daldador.rzf.mvp.contract.SearchContract;
import com.daldador.rzf.mvp.presenter.SearchPresenter;
import com.daldador.rzf.ui.adapter.HotKeywordsAdapter;
import com.daldador.rzf.ui.adapter.SearchHistoryAdapter;
import com.daldador.rzf.ui.adapter.SearchResultAdapter;
import com.daldador.rzf.ui.base.BaseMvpActivity;
import com.daldador.rzf.widget.ClearEditText;
import com.daldador.rzf.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_keyword)
    ClearEditText etKeyword;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.panel_top)
    RelativeLayout panelTop;
    @BindView(R.id.rvHistoryView)
    RecyclerView rvHistoryView;
    @BindView(R.id.rvHotView)
    RecyclerView rvHotView;
    @BindView(R.id.layout_hot_words)
    LinearLayout layoutHotWords;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.layout_history)
    LinearLayout layoutHistory;
    @BindView(R.id.layoutDefaultView)
    MyScrollView layoutDefaultView;
    @BindView(R.id.layout_result_view)
    LinearLayout layoutResultView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;

    private HotKeywordsAdapter hotKeywordsAdapter;
    private SearchHistoryAdapter historyAdapter;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Must hold the same items as hotKeywordsAdapter, because its click handler indexes into this
     * list by adapter position.
     */
    private List<HotKeyword> hotKeywordList = new ArrayList<>();
    /**
     * Reassigned by querySearchHistory to the manager's list, which is what the history click
     * handler indexes into.
     */
    private List<SearchRecord> hisRecordList = new ArrayList<>();
    private List<SearchResult.CourselistBean> searchResultCourseList = new ArrayList<>();
    /**
     * The last searched term, null until the first search. Refresh, load-more and retry do nothing
     * while it is empty.
     */
    private String keyWords;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void initView() {
        //设置状态栏高度
        StatusBarUtil.setMargin(this, panelTop);
        //设置热门关键词
        hotKeywordsAdapter = new HotKeywordsAdapter(R.layout.item_flow_text);
        // Keyword chips flow left to right and wrap onto new rows, so the number per row depends
        // on their widths.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        rvHotView.setLayoutManager(manager);
        rvHotView.setNestedScrollingEnabled(false);
        rvHotView.setAdapter(hotKeywordsAdapter);

        //历史搜索
        historyAdapter = new SearchHistoryAdapter(R.layout.item_search_history);
        rvHistoryView.setLayoutManager(new LinearLayoutManager(this));
        rvHistoryView.setNestedScrollingEnabled(false);
        rvHistoryView.setAdapter(historyAdapter);

        //搜索结果
        searchResultAdapter = new SearchResultAdapter(R.layout.item_search_result);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(searchResultAdapter);
        // The adapter passed here holds episode items rather than courses. Its data is read as an
        // episode list and the episode id at position goes to VideoDetailActivity together with
        // the course keyId.
        searchResultAdapter.setListener(new SearchResultAdapter.OnResultItemClick() {
            @Override
            public void onResultClick(BaseQuickAdapter adapter, String keyId, int position) {
                List<SearchResult.CourselistBean.EpisodelistBean> episodelistBeans = adapter.getData();
                VideoDetailActivity.startActivity(SearchActivity.this, keyId,
                        episodelistBeans.get(position).getId());
            }
        });
    }

    @Override
    protected void initListener() {
        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<SearchResult.CourselistBean> courselistBeans = adapter.getData();
                // Guards against a click arriving while the result list is empty.
                if (courselistBeans.size() > 0) {
                    VideoDetailActivity.startActivity(SearchActivity.this,
                            courselistBeans.get(position).getCourseid());
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hotKeywordsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sets keyWords and the field text in one step and puts the cursor at the end. Hot
                // keyword taps are not saved to history, unlike the search button.
                etKeyword.setText(keyWords = hotKeywordList.get(position).getKeyword());
                etKeyword.setSelection(keyWords.length());
                mLoadingLayout.showLoading();
                searchKeyWord(hotKeywordList.get(position).getKeyword(), true);
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-searches a history entry without inserting it again.
                etKeyword.setText(keyWords = hisRecordList.get(position).getKeyword());
                etKeyword.setSelection(keyWords.length());
                mLoadingLayout.showLoading();
                searchKeyWord(hisRecordList.get(position).getKeyword(), true);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text is searched even when empty; saveSearchHistory leaves blanks out.
                keyWords = etKeyword.getText().toString().trim();
                saveSearchHistory(keyWords);
                mLoadingLayout.showLoading();
                searchKeyWord(keyWords, true);
            }
        });
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search. Returning false leaves the event
                // unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWords = etKeyword.getText().toString().trim();
                    saveSearchHistory(keyWords);
                    mLoadingLayout.showLoading();
                    searchKeyWord(keyWords, true);
                }
                return false;
            }
        });
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field shows the default panel. keyWords is left unchanged, so a
                // later refresh still uses the previous term.
                if (TextUtils.isEmpty(s)) {
                    showDefaultView();
                }
            }
        });
        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchHistory();
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(keyWords)) {
                    searchKeyWord(keyWords, false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads from the first page, and load-more asks for the next page.
                if (!TextUtils.isEmpty(keyWords)) {
                    searchKeyWord(keyWords, true);
                }
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(keyWords)) {
                    searchKeyWord(keyWords, true);
                }
            }
        });
    }

    /**
     * Hides the keyboard before every request. isFresh is true for new searches, refresh and
     * retry, and false for load-more.
     */
    private void searchKeyWord(String keywords, boolean isFresh) {
        hideKeyboard();
        mPresenter.searchCourse(keywords, isFresh);
    }

    private void saveSearchHistory(String keyword) {
        // Skips null or blank terms, so an empty search still runs but adds no history.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Each record stores the term with the current date string from DateUtils, and the list is
        // then reloaded to show it.
        SearchRecord searchRecord = new SearchRecord(keyword, DateUtils.getCurDateStr());
        SearchRecordManager.getInstance().insertRecord(searchRecord);
        querySearchHistory();
    }

    private void querySearchHistory() {
        hisRecordList = SearchRecordManager.getInstance().getDescRecordList();
        LogUtils.d(hisRecordList);
        // The history section is hidden whenever the stored list is empty.
        layoutHistory.setVisibility(hisRecordList.isEmpty() ? View.GONE : View.VISIBLE);
        historyAdapter.setNewData(hisRecordList);
    }

    private void clearSearchHistory() {
        SearchRecordManager.getInstance().deleteAllRecord();
        // querySearchHistory then reloads from the emptied store, which hides the history section.
        hisRecordList.clear();
        querySearchHistory();
    }

    @Override
    protected void initData() {
        // History comes from local storage right away, while hot words arrive later through
        // showHotWordData.
        querySearchHistory();
        mPresenter.getHotSearchList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    public void showError(String msg) {
        showToast(msg);
        // During a pull-to-refresh or load-more, only the indicators are stopped and the toast is
        // the only message. Otherwise the loading layout shows an error page, whose retry runs a
        // fresh search.
        RefreshState state = mRefreshLayout.getState();
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            return;
        }
        mLoadingLayout.setErrorText(msg);
        mLoadingLayout.showError();
    }

    @Override
    public void showHotWordData(List<HotKeyword> list) {
        // A null or empty list keeps the previous keywords on screen.
        if (list != null && list.size() > 0) {
            hotKeywordList = list;
            hotKeywordsAdapter.setNewData(list);
        }
    }

    @Override
    public void showSearchResult(SearchResult resultData, boolean isRefresh) {
        // A non-empty page sets the word list on the adapter and then replaces or appends rows. An
        // empty first page shows the empty state, and an empty later page marks the footer as
        // having no more data.
        if (resultData.getCourselist() != null && resultData.getCourselist().size() > 0) {
            searchResultAdapter.setKeyList(resultData.getWordslist());
            if (isRefresh) {
                searchResultAdapter.setNewData(resultData.getCourselist());
                mRefreshLayout.finishRefresh();
            } else {
                searchResultAdapter.addData(resultData.getCourselist());
                mRefreshLayout.finishLoadMore();
            }
            mLoadingLayout.showContent();
        } else {
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
                mLoadingLayout.setEmptyImage(R.drawable.ic_no_result);
                mLoadingLayout.setEmptyText("没有找到相关课程");
                mLoadingLayout.showEmpty();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showDefaultView() {
        layoutDefaultView.setVisibility(View.VISIBLE);
        layoutResultView.setVisibility(View.GONE);
    }

    @Override
    public void showResultView() {
        layoutDefaultView.setVisibility(View.GONE);
        layoutResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // Closes the soft keyboard before the screen finishes.
        hideKeyboard();
        super.finish();
    }
}
