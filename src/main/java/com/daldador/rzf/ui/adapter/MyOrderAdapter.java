/*
 * Binds each order entity to one list row: a rounded cover image, the name, the update time
 * labelled as purchase time, a validity range built from two date prefixes, and the price. The
 * constructor stores the context, mode and isSelect callback, and updata only records an admin
 * flag; convert reads its data from the entity alone.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.MyCourseEntity;
import com.daldador.rzf.data.entity.MyOrderEntity;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderEntity, BaseViewHolder> {

    private Context context;
    private String mode;
    private boolean isAdmin = false;

    public MyOrderAdapter(Context context,int layoutResId,
                          @Nullable List<MyOrderEntity> data, String mode, MyCourseAdapter.isSelect isSelect) {
        super(layoutResId,data);
        this.context = context;
        this.mode = mode;
        this.isSelect = isSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderEntity item) {
        ImageView image = helper.getView(R.id.my_course_img);
        GlideUtils.loadRoundImage(mContext,image,item.getCoverpic(), R.drawable.bg_placeholder_corn);
        helper.setText(R.id.my_course_title, item.getName());
        helper.setText(R.id.my_course_content, "购买时间:"+item.getUpdatetime());
        // Both time strings must be non-null and at least ten characters long, or substring
        // throws; only their first ten characters are shown, joined by a separator between start
        // and end.
        helper.setText(R.id.my_course_time,"有效期:"+item.getUpdatetime().substring(0, 10) + " 到 " + item.getExpiretime().substring(0,10));
        helper.setText(R.id.my_course_money, item.getPrice() );
    }

    /**
     * Picks the checked icon when the course entity is marked selected and the normal icon
     * otherwise; it takes a course entity, not an order.
     */
    public void setIcoBg(ImageView imageView, MyCourseEntity item){
        if(item.isSelect()){
            imageView.setImageResource(R.drawable.video_down_check);
        }else{
            imageView.setImageResource(R.drawable.video_chrdown_normal);
        }
    }


    public interface isSelect{
        void setSelect(int position, MyCourseEntity mt);
    }

    private MyCourseAdapter.isSelect isSelect;

    /**
     * Stores the flag only; no notify call follows, so rows already on screen are not redrawn by
     * this call.
     */
    public void updata(boolean b) {
        isAdmin = b;
    }

}
