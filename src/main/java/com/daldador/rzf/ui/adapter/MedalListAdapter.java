/*
 * Shows medal tasks in a list, where each row has a name, a sub name, a status button and a graded
 * icon. convert sets the button's label, text color and background from the entity's success and
 * status strings. Only the claimable state (success not "0", status "0") passes taps on to the
 * GetLister callback. The MedalType given to the constructor fixes the icon family for the whole
 * list, and convert dispatches to one helper per type. Each helper shows the family's "none" image
 * when success is "0"; otherwise it maps the integer grade to a drawable.
 */
package com.daldador.rzf.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldador.baselibs.glide.GlideUtils;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.MedalListBean;
import com.daldador.rzf.data.entity.MedalType;

import java.util.List;

public class MedalListAdapter extends BaseQuickAdapter<MedalListBean, BaseViewHolder> {
    /**
     * Used for color resources in convert and as the Glide context in every icon helper.
     */
    private Context context;
    /**
     * One type for the whole adapter. It must be non-null, because switching on a null enum throws
     * a NullPointerException on every bind.
     */
    private MedalType type;
    /**
     * Called only from the button listener in convert, with the row's entity. It is used without a
     * null check.
     */
    private GetLister getLister;
    private List<MedalListBean> list;
    /**
     * Implemented by the host screen to handle a reward claim for a single entity.
     */
    public interface GetLister{
       void getClick(MedalListBean listBean);
    }

    /**
     * context, type and listener go into fields, and the list goes to the base adapter as its
     * data, which is what convert is called for.
     */
    public MedalListAdapter(Context context, int layoutResId, @Nullable List<MedalListBean> list,
                            MedalType type,GetLister getLister) {
        super(layoutResId, list);
        this.list = list;
        this.type = type;
        this.context = context;
        this.getLister = getLister;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(BaseViewHolder helper, final MedalListBean item) {
        TextView getType = helper.getView(R.id.getType);
        // Rows are recycled, and the branches below overwrite the text color. So the first bind of
        // each view saves the layout's original ColorStateList in a tag keyed by the view's own
        // id. The claimable branch later restores it, even on a view whose last bind set white or
        // blue text.
        if (getType.getTag(R.id.getType) == null) {
            getType.setTag(R.id.getType, getType.getTextColors());
        }
        helper.setText(R.id.task_name, item.getTask_name());
        helper.setText(R.id.task_sub_name, item.getSub_name());
        // There are three states. Success "0" means not obtained: white text on the none
        // background. Otherwise status "0" means a reward can be claimed, using the saved colors
        // on bg_button. Any other status means obtained: color007AFF on a bordered background.
        // Example: success "1" with status "0" shows the claim label, and the listener below
        // fires. success and status must not be null, because equals is called on them.
        if (item.getSuccess().equals("0")) {
            getType.setText("未获取");
            getType.setTextColor(context.getResources().getColor(R.color.white));
            getType.setBackgroundResource(R.drawable.bg_medal_none_button);
        } else {
            if (item.getStatus().equals("0")) {
                getType.setText("获取奖励");
                // The cast is valid because the tag is always the value getTextColors returned
                // when this view was first bound.
                getType.setTextColor((ColorStateList) getType.getTag(R.id.getType));
                getType.setBackgroundResource(R.drawable.bg_button);
            } else {
                getType.setTextColor(context.getResources().getColor(R.color.color007AFF));
                getType.setBackgroundResource(R.drawable.border_medal_none_button);
                getType.setText("已获取");
            }
        }

        // A new listener is set on every bind, so a recycled view never keeps an earlier row's
        // item. It tests the same condition as the claim branch above, so taps on not-obtained or
        // obtained rows do nothing.
        getType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.getSuccess().equals("0") && item.getStatus().equals("0")){
                    getLister.getClick(item);
                }
            }
        });

        ImageView getIco = helper.getView(R.id.task_list_ico);
        // Each case passes the same view and item to one helper, and each helper loads a single
        // drawable into it. A MedalType constant with no case here leaves the ImageView showing
        // whatever image the recycled view last held.
        switch (type) {
            case XUEBA:
                xueBaIco(getIco, item);
                break;
            case TIXI:
                tiXiIco(getIco, item);
                break;
            case YANWIU:
                yanQiuIco(getIco, item);
                break;
            case XINDE:
                xinDeIco(getIco, item);
                break;
            case DATI:
                daTiIco(getIco, item);
                break;
            case ZHISHI:
                zhiShiIco(getIco, item);
                break;
            case FENXIANG:
                fenXiangIco(getIco, item);
                break;
            case QUANQIN:
                quanQinIco(getIco, item);
                break;
            case MOGU:
                moGuIco(getIco, item);
                break;

        }
    }


    /**
     * Success "0" shows mogu_none whatever the grade. Grades 1 to 5 load mo_z, mogu_h, mogu_j,
     * mogu_t and mogu_p in that order, so grade 3 loads mogu_j. Grade 0 loads mogu_none, and any
     * other grade, such as 6 or -1, falls to the default case.
     */
    private void moGuIco(ImageView getIco, MedalListBean item){
        if (item.getSuccess().equals("0")) {
            GlideUtils.loadRoundImage(context,getIco, R.drawable.mogu_none,R.drawable.mogu_none);
        } else {
            // getGrade is switched on as an int, so the grade comes straight from the entity with
            // no range check. Values outside the listed cases reach default.
            switch (item.getGrade()) {
                case 1:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.mo_z,R.drawable.mogu_none);
                    break;
                case 2:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.mogu_h,R.drawable.mogu_none);
                    break;
                case 3:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.mogu_j,R.drawable.mogu_none);
                    break;
                case 4:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.mogu_t,R.drawable.mogu_none);
                    break;
                case 5:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.mogu_p,R.drawable.fengxiang_none);
                    break;
                case 0:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.mogu_none,R.drawable.mogu_none);
                    break;
                default:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde_none,R.drawable.fengxiang_none);
                    break;
            }
        }
    }

    //分享图标
    private void fenXiangIco(ImageView getIco, MedalListBean item) {
        // Success "0" shows fengxiang_none. Grades 1 to 7 load fengxiang2, fengxiang3, fengxiang5,
        // fengxiang10, fengxiang30, fengxiang50 and fengxiang100, so grade 4 loads fengxiang10.
        // This switch has no case 0, so grade 0 goes to default and loads xinde_none, as does any
        // grade above 7.
        if (item.getSuccess().equals("0")) {
            GlideUtils.loadRoundImage(context,getIco, R.drawable.fengxiang_none,R.drawable.fengxiang_none);
        } else {
            switch (item.getGrade()) {
                case 1:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.fengxiang2,R.drawable.fengxiang_none);
                    break;
                case 2:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.fengxiang3,R.drawable.fengxiang_none);
                    break;
                case 3:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.fengxiang5,R.drawable.fengxiang_none);
                    break;
                case 4:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.fengxiang10,R.drawable.fengxiang_none);
                    break;
                case 5:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.fengxiang30,R.drawable.fengxiang_none);
                    break;
                case 6:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.fengxiang50,R.drawable.fengxiang_none);
                    break;
                case 7:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.fengxiang100,R.drawable.fengxiang_none);
                    break;
                default:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde_none,R.drawable.fengxiang_none);
                    break;
            }
        }
    }

    //答题
    private void daTiIco(ImageView getIco, MedalListBean item) {
        // Success "0" shows dati_noen. Grades 1 to 8 load dati10 up to dati20000 in ascending
        // order, so grade 5 loads dati3000 and grade 8 loads dati20000. Grade 0 loads dati_noen,
        // while any other value goes to default and loads xinde_none for both drawable arguments.
        if (item.getSuccess().equals("0")) {
            GlideUtils.loadRoundImage(context,getIco, R.drawable.dati_noen,R.drawable.dati_noen);
        } else {
            switch (item.getGrade()) {
                case 1:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.dati10,R.drawable.dati_noen);
                    break;
                case 2:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.dati100,R.drawable.dati_noen);
                    break;
                case 3:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.dati500,R.drawable.dati_noen);
                    break;
                case 4:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.dati1000,R.drawable.dati_noen);
                    break;
                case 5:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.dati3000,R.drawable.dati_noen);
                    break;
                case 6:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.dati5000,R.drawable.dati_noen);
                    break;
                case 7:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.dati10000,R.drawable.dati_noen);
                    break;
                case 8:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.dati20000,R.drawable.dati_noen);
                    break;
                case 0:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.dati_noen,R.drawable.dati_noen);
                    break;
                default:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde_none,R.drawable.xinde_none);
                    break;

            }
        }
    }


    /**
     * Success "0" shows xinde_none. Grades 1 to 8 load xinde1, xinde10, xinde100, xinde500,
     * xinde1000, xinde3000, xinde7000 and xinde10000, so grade 6 loads xinde3000. Grade 0 and
     * every value outside 1 to 8 load xinde_none.
     */
    private void xinDeIco(ImageView getIco, MedalListBean item) {
        if (item.getSuccess().equals("0")) {
            GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde_none,R.drawable.xinde_none);
        } else {
            switch (item.getGrade()) {
                case 1:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde1,R.drawable.xinde_none);
                    break;
                case 2:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde10,R.drawable.xinde_none);
                    break;
                case 3:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde100,R.drawable.xinde_none);
                    break;
                case 4:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde500,R.drawable.xinde_none);
                    break;
                case 5:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde1000,R.drawable.xinde_none);
                    break;
                case 6:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde3000,R.drawable.xinde_none);
                    break;
                case 7:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde7000,R.drawable.xinde_none);
                    break;
                case 8:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde10000,R.drawable.xinde_none);
                    break;
                case 0:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde_none,R.drawable.xinde_none);
                    break;
                default:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xinde_none,R.drawable.xinde_none);
                    break;

            }
        }
    }


    /**
     * Success "0" shows tixi_none. Grades 1 to 6 load tixi1, tixi3, tixi5, tixi7, tixi10 and
     * tixi20, so grade 4 loads tixi7. Grade 0 and any other value load tixi_none, and tixi_none is
     * also the second drawable argument in every branch.
     */
    private void tiXiIco(ImageView getIco, MedalListBean item) {
        if (item.getSuccess().equals("0")) {
            GlideUtils.loadRoundImage(context,getIco, R.drawable.tixi_none,R.drawable.tixi_none);
        } else {
            switch (item.getGrade()) {
                case 1:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.tixi1,R.drawable.tixi_none);
                    break;
                case 2:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.tixi3,R.drawable.tixi_none);
                    break;
                case 3:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.tixi5,R.drawable.tixi_none);
                    break;
                case 4:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.tixi7,R.drawable.tixi_none);
                    break;
                case 5:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.tixi10,R.drawable.tixi_none);
                    break;
                case 6:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.tixi20,R.drawable.tixi_none);
                    break;
                case 0:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.tixi_none,R.drawable.tixi_none);
                    break;
                default:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.tixi_none,R.drawable.tixi_none);
                    break;

            }
        }
    }


    //学霸图标
    private void xueBaIco(ImageView getIco, MedalListBean item) {
        // Success "0" shows xueba_none. Grades 1 to 8 load xueba120, xueba700, xueba1000,
        // xueba3000, xueba5000, xueba10000, xueba20000 and xueba40000, so grade 2 loads xueba700.
        // Grade 0 and any value outside 1 to 8 load xueba_none.
        if (item.getSuccess().equals("0")) {
            GlideUtils.loadRoundImage(context,getIco, R.drawable.xueba_none,R.drawable.xueba_none);
        } else {
            switch (item.getGrade()) {
                case 1:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xueba120,R.drawable.xueba_none);
                    break;
                case 2:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xueba700,R.drawable.xueba_none);
                    break;
                case 3:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xueba1000,R.drawable.xueba_none);
                    break;
                case 4:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xueba3000,R.drawable.xueba_none);
                    break;
                case 5:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xueba5000,R.drawable.xueba_none);
                    break;
                case 6:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xueba10000,R.drawable.xueba_none);
                    break;
                case 7:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xueba20000,R.drawable.xueba_none);
                    break;
                case 8:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xueba40000,R.drawable.xueba_none);
                    break;
                case 0:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xueba_none,R.drawable.xueba_none);
                    break;
                default:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.xueba_none,R.drawable.xueba_none);
                    break;

            }
        }
    }


    /**
     * Success "0" shows yanqiu_none. Grades 1 to 6 load yanqiu10, yanqiu50, yanqiu100, yanqiu300,
     * yanqiu600 and yanqiu1000, so grade 5 loads yanqiu600. Grade 0 and any other value load
     * yanqiu_none.
     */
    private void yanQiuIco(ImageView getIco, MedalListBean item) {
        if (item.getSuccess().equals("0")) {
            GlideUtils.loadRoundImage(context,getIco, R.drawable.yanqiu_none,R.drawable.yanqiu_none);
        } else {
            switch (item.getGrade()) {
                case 1:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.yanqiu10,R.drawable.yanqiu_none);
                    break;
                case 2:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.yanqiu50,R.drawable.yanqiu_none);
                    break;
                case 3:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.yanqiu100,R.drawable.yanqiu_none);
                    break;
                case 4:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.yanqiu300,R.drawable.yanqiu_none);
                    break;
                case 5:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.yanqiu600,R.drawable.yanqiu_none);
                    break;
                case 6:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.yanqiu1000,R.drawable.yanqiu_none);
                    break;
                case 0:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.yanqiu_none,R.drawable.yanqiu_none);
                    break;
                default:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.yanqiu_none,R.drawable.yanqiu_none);
                    break;

            }
        }
    }

    //全勤图标
    public void quanQinIco(ImageView getIco, MedalListBean item) {
        // This helper is public, unlike most of the others, but it still needs the adapter's
        // context field. Success "0" shows quanqin_none. Grades 1 to 9 load quanqin1 through
        // quanqin9 by matching number, so grade 7 loads quanqin7. Grade 0 and any value outside 1
        // to 9 load quanqin_none.
        if (item.getSuccess().equals("0")) {
            GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin_none,R.drawable.quanqin_none);
        } else {
            switch (item.getGrade()) {
                case 1:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin1,R.drawable.quanqin_none);
                    break;
                case 2:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin2,R.drawable.quanqin_none);
                    break;
                case 3:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin3,R.drawable.quanqin_none);
                    break;
                case 4:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin4,R.drawable.quanqin_none);
                    break;
                case 5:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin5,R.drawable.quanqin_none);
                    break;
                case 6:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin6,R.drawable.quanqin_none);
                    break;
                case 7:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin7,R.drawable.quanqin_none);
                    break;
                case 8:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin8,R.drawable.quanqin_none);
                    break;
                case 9:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin9,R.drawable.quanqin_none);
                    break;
                case 0:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin_none,R.drawable.quanqin_none);
                    break;
                default:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin_none,R.drawable.quanqin_none);
                    break;

            }
        }
    }


    //知识图标
    public void zhiShiIco(ImageView getIco, MedalListBean item) {
        // This helper is public and uses the adapter's context field. Success "0" shows
        // zhishi_none. Grades 1 to 9 each load a fixed drawable from the switch below; for
        // example, grade 2 loads zhishi2. Grade 0 and any value outside 1 to 9 load zhishi_none,
        // which is also the second drawable argument in every branch.
        if (item.getSuccess().equals("0")) {
            GlideUtils.loadRoundImage(context,getIco, R.drawable.zhishi_none,R.drawable.zhishi_none);
        } else {
            // As in the other helpers, this switch runs only when success is not "0", so a grade
            // is ignored for rows that have not been obtained.
            switch (item.getGrade()) {
                case 1:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.zhishi1,R.drawable.zhishi_none);
                    break;
                case 2:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.zhishi2,R.drawable.zhishi_none);
                    break;
                case 3:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.zhishi3,R.drawable.zhishi_none);
                    break;
                case 4:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.zhishi4,R.drawable.zhishi_none);
                    break;
                case 5:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.zhishi5,R.drawable.zhishi_none);
                    break;
                case 6:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.zhishi6,R.drawable.zhishi_none);
                    break;
                case 7:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin7,R.drawable.zhishi_none);
                    break;
                case 8:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin8,R.drawable.zhishi_none);
                    break;
                case 9:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.quanqin9,R.drawable.zhishi_none);
                    break;
                case 0:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.zhishi_none,R.drawable.zhishi_none);
                    break;
                default:
                    GlideUtils.loadRoundImage(context,getIco, R.drawable.zhishi_none,R.drawable.zhishi_none);
                    break;

            }
        }
    }


}
