/*
 * Renders course search results, each with a cover, name, teacher, description and a nested list
 * of the course's episodes. When a non-empty keyword list is set, each text field goes through
 * Utils.addChild and is shown as parsed HTML. A fresh SearchEpisodeAdapter is built on every bind
 * and gets the same keywords. A tap on an episode is forwarded, with the course id and episode
 * position, to the OnResultItemClick given to setListener.
 */
package com.daldador.rzf.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.SearchResult;
import com.daldador.rzf.utils.Utils;
import com.daldador.rzf.widget.MyRecycleView;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResult.CourselistBean, BaseViewHolder> {
    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }
    /**
     * Must be set through setListener before any episode is tapped, since the click handler calls
     * it without a null check.
     */
    public OnResultItemClick onResultItemClick;

    public SearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void  setListener(OnResultItemClick onResultItemClick){
    this.onResultItemClick = onResultItemClick;
    }
    /**
     * Receives the nested episode adapter, the parent course id and the tapped episode's position
     * within that course.
     */
    public interface OnResultItemClick{

        void onResultClick(BaseQuickAdapter adapter, String courseid, int position);
    }
    private List<String> keyList;

    @Override
    protected void convert(BaseViewHolder helper, final SearchResult.CourselistBean item) {

        // An empty or null cover URL sets the placeholder directly, so a recycled row does not
        // keep the previous course's cover.
        if(!TextUtils.isEmpty(item.getCoverpic())){
            GlideUtils.loadRoundImage(mContext, (ImageView) helper.getView(R.id.iv_cover_pic),
                    item.getCoverpic(), R.drawable.bg_placeholder_corn);
        }else{
            helper.setImageResource(R.id.iv_cover_pic, R.drawable.bg_placeholder_corn);
        }
        // An empty keyword list falls to the plain branch here, while the nested adapter below
        // gets any non-null list, empty or not.
        if (keyList!=null&&keyList.size()>0){
            StringBuffer stringBuffer = new StringBuffer("");
            StringBuffer stringBuffer2 = Utils.addChild(item.getCoursename(),keyList,stringBuffer);
            helper.setText(R.id.tv_course_name,Html.fromHtml(stringBuffer2.toString()));
            StringBuffer stringBuffer3 = new StringBuffer("");
            StringBuffer stringBuffer4=Utils.addChild(item.getTeacher(),keyList,stringBuffer3 );
            helper.setText(R.id.tv_course_teacher,Html.fromHtml("讲师:"+stringBuffer4.toString()));
            StringBuffer stringBuffer5 = new StringBuffer("");
            // The description is first turned from HTML into plain text before addChild, and the
            // output is then parsed as HTML again.
            StringBuffer stringBuffer6=Utils.addChild(Html.fromHtml(item.getDescription()).toString(),keyList,stringBuffer5);
            helper.setText(R.id.tv_course_desc,Html.fromHtml(stringBuffer6.toString()));

        }else {
            // Without keywords the fields are still parsed as HTML, so markup in course data is
            // rendered rather than shown raw.
            helper.setText(R.id.tv_course_name,Html.fromHtml(item.getCoursename()));
            helper.setText(R.id.tv_course_teacher,Html.fromHtml("讲师:"+item.getTeacher()));
            helper.setText(R.id.tv_course_desc,Html.fromHtml(item.getDescription()));


        }


        // A new nested adapter and layout manager are created on every bind, so each row's episode
        // list holds only the current course's episodes.
        SearchEpisodeAdapter searchEpisodeAdapter = new SearchEpisodeAdapter(R.layout.item_search_epsodelist);
        MyRecycleView recycleView = (MyRecycleView) helper.getView(R.id.mRecyclerView);
        // The inner list takes no part in nested scrolling, leaving scrolling to the outer result
        // list.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(searchEpisodeAdapter);
        // Keywords are handed over before setNewData, since the nested adapter reads them while
        // binding its rows.
        if (keyList!=null)
        searchEpisodeAdapter.setKeyList(keyList);
        searchEpisodeAdapter.setNewData(item.getEpisodelist());
        searchEpisodeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter,
                                    View view, int i) {
                Log.v("TAG","----------------"+i);
                // i is the position within this course's episode list, not within the result list.
                onResultItemClick.onResultClick(baseQuickAdapter,item.getCourseid(),i);


            }
        });

    }


}
