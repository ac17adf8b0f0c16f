/*
 * Binds a sectioned list of course episodes where the user picks which ones to download: header
 * rows show the section title, and item rows show the episode name plus either a download-state
 * label or a checkbox with the duration. Each bind looks the episode's high_video URL up in the
 * download manager. The same URL is the key into the selection map that the caller supplies.
 * setSelectedCourse swaps that map and rebinds every row, so the check marks follow the new
 * selection.
 */
package com.daldador.rzf.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.CourseMultiSelectBean;
import com.daldador.rzf.down.TasksManager;
import com.daldador.rzf.down.TasksManagerModel;
import com.daldador.rzf.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;

public class CourseMultiSelectAdapter extends BaseSectionQuickAdapter<CourseMultiSelectBean, BaseViewHolder> {

    /**
     * Keyed by high_video URL; it starts empty so convert can query it before any selection has
     * been set.
     */
    private HashMap<String, CourseMultiSelectBean> selectedCourse = new HashMap<>();

    public CourseMultiSelectAdapter(int layoutResId, int sectionHeadResId, List<CourseMultiSelectBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later edits to that map show up on the
     * next rebind; notifyDataSetChanged redraws every row.
     */
    public void setSelectedCourse(HashMap<String, CourseMultiSelectBean> selectedCourse) {
        this.selectedCourse = selectedCourse;
        notifyDataSetChanged();
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CourseMultiSelectBean item) {
        helper.setText(R.id.tv_all_calog, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMultiSelectBean item) {
        helper.setText(R.id.tv_catalogsmall, item.t.getEpisodename());
        helper.getView(R.id.iv_check).setVisibility(View.VISIBLE);
        // A non-null task means the download manager already knows this URL, so the row shows that
        // task's state and hides the checkbox instead of offering selection.
        TasksManagerModel taskModel = TasksManager.getImpl().getByUrl(item.t.getHigh_video());
        if (taskModel != null) {
            int status = TasksManager.getImpl().getStatus(taskModel.getId(), taskModel.getPath());
            // Only the completed status gets the first label; every other status the manager
            // reports gets the in-progress label.
            if (status == FileDownloadStatus.completed) {
                helper.setText(R.id.tv_downloaded, "已下载");
            } else {
                helper.setText(R.id.tv_downloaded, "正在下载");
            }
            // INVISIBLE keeps the checkbox's space in the layout, so labels stay aligned with the
            // selectable rows.
            helper.getView(R.id.iv_check).setVisibility(View.INVISIBLE);
        } else {

            helper.setImageResource(R.id.iv_check,
                    selectedCourse.containsKey(item.t.getHigh_video()) ? R.drawable.ic_down_checked : R.drawable.ic_down_unchecked);
            helper.getView(R.id.iv_check).setVisibility(View.VISIBLE);
            // The duration string must parse as an int, or parseInt throws NumberFormatException
            // during the bind.
            helper.setText(R.id.tv_downloaded, TimeUtils.secToTime(Integer.parseInt(item.t.getDuration())));
        }

    }




}
