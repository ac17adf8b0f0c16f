/*
 * Binds recommended-course cards with a rounded cover and the course name, and clears the time
 * label. When the flag passed to the second constructor is true, the name is drawn in white.
 */
package com.daldador.rzf.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.app.App;
import com.daldador.rzf.data.entity.VideoDetailsEntity;

public class CourseRemAdapter extends BaseQuickAdapter<VideoDetailsEntity.RecommendcourseBean, BaseViewHolder> {

    /**
     * Boxed Boolean that defaults to false with the one-argument constructor; a null passed to the
     * two-argument constructor would throw when it is unboxed in convert.
     */
    private Boolean flag = false;

    public CourseRemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CourseRemAdapter(int layoutResId, Boolean flag) {
        super(layoutResId);

        this.flag=flag;
    }




    @Override
    protected void convert(BaseViewHolder holder, VideoDetailsEntity.RecommendcourseBean item) {

        ImageView imageView = holder.getView(R.id.iv_cover_pic);
        // Stores the cover URL on the view under image_key just before the comparison, so the load
        // below runs whenever the URL is non-null.
        imageView.setTag(R.id.image_key,item.getCoverpic());
        if (imageView.getTag(R.id.image_key)!=null&&imageView.getTag(R.id.image_key).equals(item.getCoverpic())) {
            // Glide加载图片
            GlideUtils.loadRoundImage(mContext, holder.getView(R.id.iv_cover_pic), item.getCoverpic(), R.drawable.ic_placeholder_banner);
        }
        // Cleared explicitly so a recycled view does not keep text from an earlier item.
        holder.setText(R.id.tv_times, "");
        holder.setText(R.id.tv_cover_name, item.getCoursename());

        if (flag){
            holder.setTextColor(R.id.tv_cover_name, App.getContext().getResources().getColor(R.color.white));
        }

    }



}
