/*
 * Binds each medal task row: the title text, the visibility of the lingqu view from the task's
 * toPrize flag, and a rounded icon loaded through GlideUtils. convert picks one of nine icon
 * families from the row's adapter position. That family's helper then picks the image from the
 * task's grade. Each helper passes its family's _none drawable as the last argument. It also loads
 * that _none drawable as the image for grade 0 and for any grade without an image of its own. The
 * only state is the Context given at construction, which every image load uses.
 */
package com.daldador.rzf.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.MedalBean;

import java.util.List;

/**
 * Rows hold MedalBean.TaskBean items. The layout id comes from the caller, so that layout must
 * contain medal_title, task_ico and lingqu, the views convert looks up.
 */
public class MedalTeskAdapter extends BaseQuickAdapter<MedalBean.TaskBean, BaseViewHolder> {

    /**
     * Context used by every GlideUtils call in the icon helpers. It is set once in the constructor
     * and never replaced.
     */
    private Context context;

    /**
     * The data list goes to the base adapter unchanged together with the layout id. Only the
     * context is kept here, for image loading.
     */
    public MedalTeskAdapter(Context context, int layoutResId, @Nullable List<MedalBean.TaskBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    /**
     * The base adapter calls this for every row it binds, including rows reused after scrolling.
     * Each view it touches must therefore be set on every call, or it would keep the values of the
     * task it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, MedalBean.TaskBean item) {
        helper.setText(R.id.medal_title, item.getTypeName());
        // The same ImageView goes to whichever helper the position selects, so a bound row at
        // positions 0 to 8 gets exactly one image load.
        ImageView imageView = helper.getView(R.id.task_ico);
        // Both branches set visibility so that a recycled row never keeps the lingqu state of an
        // earlier task.
        if (item.getToPrize()) {
            helper.setVisible(R.id.lingqu, true);
        }else{
            helper.setVisible(R.id.lingqu, false);
        }

        // The icon family depends on where the row sits, not on any field of the task, so the
        // order of the data list decides which family each task shows. For example, the row at
        // position 2 always uses the xueba images and the row at position 8 the fengxiang images.
        // getAdapterPosition is the RecyclerView adapter position, so it would also count any
        // header added to this adapter. Positions from 9 up match no case and load no image.
        switch (helper.getAdapterPosition()) {
            case 0:
                moGuIco(imageView, item);
                break;
            case 1:
                quanQinIco(imageView, item);
                break;
            case 2:
                xueBaIco(imageView, item);

                break;
            case 3:
                tiXiIco(imageView, item);
                break;
            case 4:
                yanQiuIco(imageView, item);
                break;
            case 5:
                xinDeIco(imageView, item);
                break;
            case 6:
                daTiIco(imageView, item);
                break;

            case 7:
                zhiShiIco(imageView, item);
                break;
            case 8:
                fenXiangIco(imageView, item);
                break;
        }

    }


    /**
     * Maps the grade to an icon. Grade 0 shows the none image, grades 1 to 5 show the level
     * images, and any other grade shows mogu_none. The fallback is mogu_none throughout.
     */
    private void moGuIco(ImageView imageView, MedalBean.TaskBean item) {
        switch (item.getGrade()) {
            case 0:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.mogu_none, R.drawable.mogu_none);
                break;
            case 1:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.mo_z, R.drawable.mogu_none);
                break;
            case 2:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.mogu_h, R.drawable.mogu_none);
                break;
            case 3:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.mogu_j, R.drawable.mogu_none);
                break;
            case 4:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.mogu_t, R.drawable.mogu_none);
                break;
            case 5:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.mogu_p, R.drawable.mogu_none);
                break;
            default:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.mogu_none, R.drawable.mogu_none);
                break;
        }
    }


    /**
     * This family has no case 0, so grade 0 goes to the default and shows fengxiang_none. Grades 1 to
     * 7 map to fengxiang2 through fengxiang100. For example, grade 4 shows fengxiang10.
     */
    private void fenXiangIco(ImageView imageView, MedalBean.TaskBean item) {
        // Grades count up by one while the image names rise through 2, 3, 5, 10, 30, 50 and 100.
        // Grade 1 therefore shows fengxiang2, and grade 7 shows fengxiang100.
        switch (item.getGrade()) {
            case 1:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.fengxiang2, R.drawable.fengxiang_none);
                break;
            case 2:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.fengxiang3, R.drawable.fengxiang_none);

                break;
            case 3:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.fengxiang5, R.drawable.fengxiang_none);
                break;
            case 4:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.fengxiang10, R.drawable.fengxiang_none);
                break;
            case 5:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.fengxiang30, R.drawable.fengxiang_none);
                break;
            case 6:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.fengxiang50, R.drawable.fengxiang_none);
                break;
            case 7:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.fengxiang100, R.drawable.fengxiang_none);
                break;

            default:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.fengxiang_none, R.drawable.fengxiang_none);
                break;
        }
    }


    /**
     * Grades 0 to 8 use the dati images, with dati_noen as the fallback. Any grade outside that
     * range shows dati_noen too.
     */
    private void daTiIco(ImageView imageView, MedalBean.TaskBean item) {
        // Grade n from 1 to 8 picks the n-th of dati10, dati100, dati500, dati1000, dati3000,
        // dati5000, dati10000 and dati20000. For example, grade 5 shows dati3000. convert uses
        // this family for the row at position 6.
        switch (item.getGrade()) {
            case 0:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.dati_noen, R.drawable.dati_noen);
                break;
            case 1:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.dati10, R.drawable.dati_noen);
                break;
            case 2:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.dati100, R.drawable.dati_noen);
                break;
            case 3:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.dati500, R.drawable.dati_noen);
                break;
            case 4:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.dati1000, R.drawable.dati_noen);
                break;
            case 5:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.dati3000, R.drawable.dati_noen);
                break;
            case 6:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.dati5000, R.drawable.dati_noen);
                break;
            case 7:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.dati10000, R.drawable.dati_noen);
                break;
            case 8:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.dati20000, R.drawable.dati_noen);
                break;
            default:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.dati_noen, R.drawable.dati_noen);
                break;
        }
    }

    /**
     * Picks the xinde image for the row at position 5. Grades 1 to 8 map in order to xinde1,
     * xinde10, xinde100, xinde500, xinde1000, xinde3000, xinde7000 and xinde10000, all with
     * xinde_none as the fallback. Grade 0 and any grade outside 1 to 8, negatives included, show
     * xinde_none. For example, grade 6 shows xinde3000.
     */
    private void xinDeIco(ImageView imageView, MedalBean.TaskBean item) {
        switch (item.getGrade()) {
            case 0:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xinde_none, R.drawable.xinde_none);
                break;
            case 1:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xinde1, R.drawable.xinde_none);
                break;
            case 2:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xinde10, R.drawable.xinde_none);
                break;
            case 3:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xinde100, R.drawable.xinde_none);
                break;
            case 4:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xinde500, R.drawable.xinde_none);
                break;
            case 5:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xinde1000, R.drawable.xinde_none);
                break;
            case 6:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xinde3000, R.drawable.xinde_none);
                break;
            case 7:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xinde7000, R.drawable.xinde_none);
                break;
            case 8:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xinde10000, R.drawable.xinde_none);
                break;
            default:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xinde_none, R.drawable.xinde_none);
                break;
        }
    }


    /**
     * Picks the tixi image for the row at position 3. Only grades 1 to 6 have their own image, in
     * the order tixi1, tixi3, tixi5, tixi7, tixi10 and tixi20. Grade 0, grades of 7 and above, and
     * negative grades show tixi_none. For example, grade 3 shows tixi5.
     */
    private void tiXiIco(ImageView imageView, MedalBean.TaskBean item) {
        switch (item.getGrade()) {
            case 0:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.tixi_none, R.drawable.tixi_none);
                break;
            case 1:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.tixi1, R.drawable.tixi_none);
                break;
            case 2:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.tixi3, R.drawable.tixi_none);
                break;
            case 3:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.tixi5, R.drawable.tixi_none);
                break;
            case 4:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.tixi7, R.drawable.tixi_none);
                break;
            case 5:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.tixi10, R.drawable.tixi_none);
                break;
            case 6:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.tixi20, R.drawable.tixi_none);
                break;
            default:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.tixi_none, R.drawable.tixi_none);
                break;
        }
    }


    /**
     * Picks the xueba image for the row at position 2. Grades 1 to 8 map in order to xueba120,
     * xueba700, xueba1000, xueba3000, xueba5000, xueba10000, xueba20000 and xueba40000, with
     * xueba_none as the fallback. Grade 0 and any other grade show xueba_none. For example, grade
     * 1 shows xueba120.
     */
    private void xueBaIco(ImageView imageView, MedalBean.TaskBean item) {
        switch (item.getGrade()) {
            case 0:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xueba_none, R.drawable.xueba_none);
                break;
            case 1:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xueba120, R.drawable.xueba_none);
                break;
            case 2:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xueba700, R.drawable.xueba_none);
                break;
            case 3:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xueba1000, R.drawable.xueba_none);
                break;
            case 4:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xueba3000, R.drawable.xueba_none);
                break;
            case 5:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xueba5000, R.drawable.xueba_none);
                break;
            case 6:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xueba10000, R.drawable.xueba_none);
                break;
            case 7:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xueba20000, R.drawable.xueba_none);
                break;
            case 8:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xueba40000, R.drawable.xueba_none);
                break;
            default:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.xueba_none, R.drawable.xueba_none);
                break;
        }
    }


    /**
     * Picks the yanqiu image for the row at position 4. Grades 1 to 6 map in order to yanqiu10,
     * yanqiu50, yanqiu100, yanqiu300, yanqiu600 and yanqiu1000. Grade 0 and any grade outside 1 to
     * 6 show yanqiu_none. For example, grade 5 shows yanqiu600.
     */
    private void yanQiuIco(ImageView imageView, MedalBean.TaskBean item) {
        switch (item.getGrade()) {
            case 0:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.yanqiu_none, R.drawable.yanqiu_none);
                break;
            case 1:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.yanqiu10, R.drawable.yanqiu_none);
                break;
            case 2:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.yanqiu50, R.drawable.yanqiu_none);
                break;
            case 3:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.yanqiu100, R.drawable.yanqiu_none);
                break;
            case 4:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.yanqiu300, R.drawable.yanqiu_none);
                break;
            case 5:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.yanqiu600, R.drawable.yanqiu_none);
                break;
            case 6:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.yanqiu1000, R.drawable.yanqiu_none);
                break;
            default:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.yanqiu_none, R.drawable.yanqiu_none);
                break;
        }
    }


    /**
     * Picks the quanqin image. convert calls it for the row at position 1. Grade n from 1 to 9
     * shows quanqinN, so grade 9 shows quanqin9, and grade 0 or any grade outside 1 to 9 shows
     * quanqin_none. It is public, as is zhiShiIco, so code holding this adapter can also load a
     * quanqin icon into any ImageView with this adapter's context.
     */
    public void quanQinIco(ImageView imageView, MedalBean.TaskBean item) {
        switch (item.getGrade()) {
            case 0:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.quanqin_none, R.drawable.quanqin_none);
                break;
            case 1:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.quanqin1, R.drawable.quanqin_none);
                break;
            case 2:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.quanqin2, R.drawable.quanqin_none);
                break;
            case 3:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.quanqin3, R.drawable.quanqin_none);
                break;
            case 4:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.quanqin4, R.drawable.quanqin_none);
                break;
            case 5:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.quanqin5, R.drawable.quanqin_none);
                break;
            case 6:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.quanqin6, R.drawable.quanqin_none);
                break;
            case 7:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.quanqin7, R.drawable.quanqin_none);
                break;
            case 8:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.quanqin8, R.drawable.quanqin_none);
                break;
            case 9:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.quanqin9, R.drawable.quanqin_none);
                break;
            default:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.quanqin_none, R.drawable.quanqin_none);
                break;
        }
    }

    /**
     * Grades 1 to 6 use the zhishi images; the family has no image above 6, so grades 7 to 9 show
     * zhishi_none like any other grade.
     */
    public void zhiShiIco(ImageView imageView, MedalBean.TaskBean item) {
        // Cases 7 to 9 load the same pair as default. Giving one of those grades its own image
        // therefore means changing its case, not only the default.
        switch (item.getGrade()) {
            case 0:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.zhishi_none, R.drawable.zhishi_none);
                break;
            case 1:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.zhishi1, R.drawable.zhishi_none);
                break;
            case 2:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.zhishi2, R.drawable.zhishi_none);
                break;
            case 3:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.zhishi3, R.drawable.zhishi_none);
                break;
            case 4:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.zhishi4, R.drawable.zhishi_none);
                break;
            case 5:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.zhishi5, R.drawable.zhishi_none);
                break;
            case 6:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.zhishi6, R.drawable.zhishi_none);
                break;
            case 7:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.zhishi_none, R.drawable.zhishi_none);
                break;
            case 8:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.zhishi_none, R.drawable.zhishi_none);
                break;
            case 9:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.zhishi_none, R.drawable.zhishi_none);
                break;
            default:
                GlideUtils.loadRoundImage(context, imageView, R.drawable.zhishi_none, R.drawable.zhishi_none);
                break;
        }
    }
}
