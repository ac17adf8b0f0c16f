/*
 * Binds sections, each with a title and, when the section has courses, a nested two-column grid of
 * them driven by FbListChildAdapter. Each bind creates a new child adapter, installs it on the
 * row's grid and feeds it the section's course list. Tapping a grid cell opens the video detail
 * screen for that course id. A tag on the grid, stored under its own id, records that the divider
 * decoration is already installed.
 */
package com.daldador.rzf.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.utils.CommonUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.FbListBean;
import com.daldador.rzf.ui.activity.VideoDetailActivity;
import com.daldador.rzf.widget.MyRecycleView;
import com.daldador.rzf.widget.diveritem.GridDividerItemDecoration;

public class FbListAdapter extends BaseQuickAdapter<FbListBean, BaseViewHolder> {

    public FbListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder holder, final FbListBean item) {
        holder.setText(R.id.tv_title, item.getName());

        // Sections with a null or empty course list leave the grid as it was.
        if (item.getCourselist() != null&&item.getCourselist().size()>0) {
            FbListChildAdapter fbListChildAdapter = new FbListChildAdapter(R.layout.item_course_list);
            MyRecycleView mfbList = holder.getView(R.id.mfb_list);
            mfbList.setLayoutManager(new GridLayoutManager(mContext, 2));
            // The 20-pixel divider decoration is added only once per grid view, so a recycled
            // row keeps a single set of dividers.
            if (mfbList.getTag(R.id.mfb_list) == null) {
                mfbList.addItemDecoration(new GridDividerItemDecoration(20
                        , CommonUtils.getColor(R.color.colorBackground)));
                mfbList.setTag(R.id.mfb_list, Boolean.TRUE);
            }
            // With nested scrolling off, scroll gestures move the outer list rather than the inner
            // grid; fixed size tells RecyclerView that content changes do not resize the grid
            // itself.
            mfbList.setNestedScrollingEnabled(false);
            mfbList.setHasFixedSize(true);
            mfbList.setAdapter(fbListChildAdapter);
            fbListChildAdapter.setNewData(item.getCourselist());
            fbListChildAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the course from the child adapter's data at the clicked position; the
                    // cast holds because that adapter only holds CourselistBean items.
                    FbListBean.CourselistBean courselistBean = (FbListBean.CourselistBean) adapter.getData().get(position);
                    VideoDetailActivity.startActivity(mContext, courselistBean.getCourseid());
                }
            });

        }
    }
}
