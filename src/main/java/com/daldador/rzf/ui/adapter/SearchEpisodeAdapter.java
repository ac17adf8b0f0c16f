/*
 * Lists a course's episodes in search results as numbered titles with a duration. Once a keyword
 * list has been set, the title goes through Utils.addChild and the result is parsed as HTML;
 * otherwise the plain title is shown.
 */
package com.daldador.rzf.ui.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.SearchResult;
import com.daldador.rzf.utils.TimeUtils;
import com.daldador.rzf.utils.Utils;

import java.util.List;

public class SearchEpisodeAdapter extends BaseQuickAdapter<SearchResult.CourselistBean.EpisodelistBean, BaseViewHolder> {

    public SearchEpisodeAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Null until setKeyList is called; setting it later does not redraw rows that are already
     * bound.
     */
    private List<String> keyList;
    @Override
    protected void convert(BaseViewHolder helper, SearchResult.CourselistBean.EpisodelistBean item) {
        if (keyList!=null){
            StringBuffer stringBuffer = new StringBuffer("");
            StringBuffer stringBuffer2 = Utils.addChild(item.getEpisodename(),keyList,stringBuffer);
            // Numbering is adapter position plus one, so the first episode reads "1.".
            helper.setText(R.id.tv_title, Html.fromHtml((helper.getAdapterPosition()+1)+"."+stringBuffer2.toString()));
        }else {
            helper.setText(R.id.tv_title,(helper.getAdapterPosition()+1)+"."+item.getEpisodename());
        }
        // The item's duration is formatted by TimeUtils.secToTime before display.
        helper.setText(R.id.tv_duration,TimeUtils.secToTime(item.getDuration()));//课程时长

    }

    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }
}
