/*
 * Shows a course's summary: its name, HTML description, the first teacher's avatar, nickname and
 * HTML introduction, a two-column grid of recommended courses, and a bottom bar widget. The root
 * view starts hidden and becomes visible only once refreshUI receives the details entity.
 * refreshUI also keeps that entity for getParTitle and getVideoDetailsEntity. Every view field is
 * bound in onCreateView, so refreshUI, the bottom-bar setters and setStatusChange need the view to
 * exist first. A click on a recommended course is passed to the listener from
 * setItemClickListener.
 */
package com.daldador.rzf.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldador.baselibs.glide.GlideApp;
import com.daldador.baselibs.glide.transform.CircleTransformation;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.VideoDetailsEntity;
import com.daldador.rzf.ui.activity.VideoDetailActivity;
import com.daldador.rzf.ui.adapter.CourseRemAdapter;
import com.daldador.rzf.widget.VideoBottomView;
import com.daldador.rzf.widget.diveritem.GridDividerItemDecoration;

import java.util.List;

/**
 * Description:视频详情-提要-简介
 *
 */
public class VideoDeIntroDFragment extends Fragment{
    /**
     * Read at click time, so it can be set before or after refreshUI; while it is null, clicks on
     * recommended courses do nothing.
     */
    private OnItemClickListener mItemClickListener;
    private TextView tv_coursename, tv_courseLabel, tv_teacher, nikeName, tv_teacher_introduce, tv_tecommend;
    private ImageView img_teacher_head;
    private RecyclerView rv_course;
    private VideoBottomView videobottom;
    private LinearLayout teacherLayout;

    private View view;


    private VideoDetailsEntity videoDetailsEntity;
    private CourseRemAdapter courseRemAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_voicedeintro, null, false);
        // Kept hidden until refreshUI has data to show.
        view.setVisibility(View.GONE);
        initView(view);

        return view;

    }

    private void initView( View view) {
        tv_coursename = (TextView) view.findViewById(R.id.tv_coursename);
        tv_courseLabel = (TextView) view.findViewById(R.id.tv_courseLabel);
        tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
        img_teacher_head = (ImageView) view.findViewById(R.id.img_teacher_head);
        nikeName = (TextView) view.findViewById(R.id.nikeName);
        tv_teacher_introduce = (TextView) view.findViewById(R.id.tv_teacher_introduce);
        teacherLayout=(LinearLayout)view.findViewById(R.id.teacherlayout);

        tv_tecommend = (TextView) view.findViewById(R.id.tv_tecommend);
        // The recommendation title and grid start hidden and are shown only when refreshUI gets a
        // non-empty list.
        tv_tecommend.setVisibility(View.GONE);
        rv_course = (RecyclerView) view.findViewById(R.id.rv_course);
        rv_course.setVisibility(View.GONE);
        videobottom= (VideoBottomView) view.findViewById(R.id.videobottom);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void initData() {


    }

    /*
     *@描述 设置底部视图内容
     */
    public void setBottomViewData( VideoDetailActivity activity,String courseid,String supportNums){
        // Delegates straight to the bottom view, so it needs onCreateView to have bound
        // videobottom.
        videobottom.setContextData(activity,courseid,supportNums);
    }

    public void setBottomViewVipData( String resid,String oldprice,String couponprice,String coupontime,String relaNum){
        videobottom.setContextVipData(resid,oldprice,couponprice,coupontime,relaNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }





    /*
     *@描述 获取数据，刷新UI
     */
    public void refreshUI(VideoDetailsEntity videoDetailsEntity) {
        this.videoDetailsEntity=videoDetailsEntity;
        // The null check guards only the visibility change; the setters below still need initView
        // to have bound every field.
        if(view!=null){
            view.setVisibility(View.VISIBLE);
        }

        tv_coursename.setText(videoDetailsEntity.getCoursename());

        // A null description leaves whatever text the label already had.
        if(videoDetailsEntity.getDescription()!=null){
            tv_courseLabel.setText(Html.fromHtml(videoDetailsEntity.getDescription()));
        }

        List<VideoDetailsEntity.TeacherBean>teacherBeanList=videoDetailsEntity.getTeacher();
        if(teacherBeanList!=null&&teacherBeanList.size()>0){
            // Only the first teacher in the list is shown.
            VideoDetailsEntity.TeacherBean teacherBean=teacherBeanList.get(0);
            GlideApp.with(this).load(teacherBean.getAvatar()).transform(new CircleTransformation(getContext())).into(img_teacher_head);
            nikeName.setText(teacherBean.getNickname());
            // A null introduction becomes "" so HTML parsing always gets a string.
            String introTeacher=teacherBean.getTeacher_introduce()==null?"":teacherBean.getTeacher_introduce();
            tv_teacher_introduce.setText(Html.fromHtml(introTeacher));
        }else {
            // With no teachers, both the teacher heading and the teacher block are hidden.
            tv_teacher.setVisibility(View.GONE);
            teacherLayout.setVisibility(View.GONE);

        }


        List<VideoDetailsEntity.RecommendcourseBean> recommendcourseBeanList = videoDetailsEntity.getRecommendcourse();
        if (recommendcourseBeanList != null && recommendcourseBeanList.size() > 0) {
            tv_tecommend.setVisibility(View.VISIBLE);
            rv_course.setVisibility(View.VISIBLE);
            // A new adapter and grid layout manager are built each time a non-empty list arrives.
            courseRemAdapter = new CourseRemAdapter(R.layout.item_home_courserem);
            rv_course.setLayoutManager(new GridLayoutManager(getContext(), 2));
            rv_course.addItemDecoration(new GridDividerItemDecoration(20,-1));
            rv_course.setNestedScrollingEnabled(false);
            rv_course.setHasFixedSize(true);
            rv_course.setAdapter(courseRemAdapter);
            courseRemAdapter.setNewData(recommendcourseBeanList);
            courseRemAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                if (mItemClickListener!=null){
                    // i indexes the same list that was handed to the adapter, so the position maps
                    // to the clicked course.
                    mItemClickListener.onItemClick(recommendcourseBeanList.get(i));
                }
            });
        }

    }
    /*
     *@描述 获取课程名称
     */
    public  String getParTitle(){
        // Returns "" until refreshUI has stored an entity.
        if(videoDetailsEntity!=null){
            return  videoDetailsEntity.getCoursename();
        }

        return "";
    }
    /*
     *@描述 获取视频详情实体类
     */
    public VideoDetailsEntity getVideoDetailsEntity(){
        return videoDetailsEntity;
    }
    public void setItemClickListener(OnItemClickListener itemClickListener){
        mItemClickListener=itemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(VideoDetailsEntity.RecommendcourseBean recommendcourseBean);
    }

    /*
     *@描述 播放状态变更
     */
    public void setStatusChange(int statusType){
        //播放状态变更
        if(statusType==2){
            // A status of 2 or 4 hides the bar; 3 shows it with its left part hidden; any other
            // value shows both the bar and its left part.
            videobottom.setVisibility(View.GONE);//底部视图隐藏
        }else if(statusType==3){
            videobottom.setVisibility(View.VISIBLE);//底部视图显示
            videobottom.setLeftVisible(View.GONE);
        }else if (statusType==4){
            videobottom.setVisibility(View.GONE);
        }else {
            videobottom.setVisibility(View.VISIBLE);//底部视图显示
            videobottom.setLeftVisible(View.VISIBLE);
        }
    }

}
