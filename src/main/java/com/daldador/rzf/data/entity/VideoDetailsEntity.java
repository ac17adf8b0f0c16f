/*
 * Models the course detail as a tree: the course at the top, then its teachers, recommended
 * courses and a catalog of either sections holding episodes or a flat episode list. Values are
 * read through getters. Only description on the course, and playStatus, playProcess and choose on
 * each episode, can be changed afterwards.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情（/courses/getcoursedetail）：课程信息、讲师、推荐课程和目录。
 * 有章节时目录在 section_list 中，否则直接在 episode_list 中。isbuy 为 0 表示未购买，
 * favirte 为收藏状态，price 为分（"0" 免费），packageid 为购买用的套餐 id。
 */
public class VideoDetailsEntity {

    private String coursename;
    private String description;
    private String coverpic;
    private String courseshareurl;
    private String packageid;
    private String price;
    /**
     * isbuy and favirte are ints, unlike the string flags elsewhere, so an absent value reads as
     * 0, which for isbuy means not bought.
     */
    private int isbuy;
    private int favirte;
    private List<TeacherBean> teacher;
    private List<RecommendcourseBean> recommendcourse;
    /**
     * Either catalog list can be null when nothing filled it, so check it for null as well as for
     * emptiness before choosing between the two.
     */
    private List<EctionList> section_list;
    private List<EpisodeListBean> episode_list;

    public String getCoursename() {
        return coursename;
    }

    public String getDescription() {
        return description;
    }

    /**
     * This is the only course-level setter; every other course field keeps the value it was filled
     * with.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public String getCourseshareurl() {
        return courseshareurl;
    }

    public String getPackageid() {
        return packageid;
    }

    public String getPrice() {
        return price;
    }

    public int getIsbuy() {
        return isbuy;
    }

    public int getFavirte() {
        return favirte;
    }

    public List<TeacherBean> getTeacher() {
        return teacher;
    }

    public List<RecommendcourseBean> getRecommendcourse() {
        return recommendcourse;
    }

    /**
     * Returns the held list itself, so any change a caller makes to it, or to an episode inside
     * it, is seen by every other holder of this object.
     */
    public List<EctionList> getSection_list() {
        return section_list;
    }

    public List<EpisodeListBean> getEpisode_list() {
        return episode_list;
    }

    /**
     * 课程讲师。
     */
    public static class TeacherBean {

        private String nickname;
        private String avatar;
        private String teacher_introduce;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTeacher_introduce() {
            return teacher_introduce;
        }
    }

    /**
     * 推荐课程。
     */
    public static class RecommendcourseBean {

        private String courseid;
        private String coursename;
        private String coverpic;

        public String getCourseid() {
            return courseid;
        }

        public String getCoursename() {
            return coursename;
        }

        public String getCoverpic() {
            return coverpic;
        }
    }

    /**
     * 课程的一章：章名和本章剧集。
     */
    public static class EctionList {

        private String id;
        private String section;
        private String courseid;
        /**
         * Uses the same EpisodeListBean type as the flat list, so code that renders an episode
         * works for both catalog shapes.
         */
        private List<EpisodeListBean> episode_list;

        public String getId() {
            return id;
        }

        public String getSection() {
            return section;
        }

        public String getCourseid() {
            return courseid;
        }

        public List<EpisodeListBean> getEpisode_list() {
            return episode_list;
        }
    }

    /**
     * 一集：各清晰度视频地址、音频地址、时长（秒，字符串）、已学片段（秒）、是否试看（"1"）、讲义图片。
     * playStatus / playProcess 是学习状态（1 学完，2 在学）和进度文字；choose 只在本地标记当前播放的一集。
     */
    public static class EpisodeListBean {

        private String id;
        private String episodename;
        /**
         * Seconds are held as a string, so a time label needs a parse first; for example, "754"
         * gives 12 min 34 s.
         */
        private String duration;
        private String episodeslice;
        private String istrial;
        private String audio;
        /**
         * Each quality level has its own URL field, and any of them may be null, so code choosing
         * a quality has to handle a missing one.
         */
        private String fluent_video;
        private String standard_video;
        private String high_video;
        private String super_video;
        /**
         * This is a primitive int, so an episode that was never marked reads 0, which matches
         * neither study state.
         */
        private int playStatus;
        private String playProcess;
        private List<PptBean> ppt;
        /**
         * Only this object holds the flag, so setting a new current episode also means clearing it
         * on the previous one; otherwise two episodes read as current.
         */
        private boolean choose;

        public String getId() {
            return id;
        }

        public String getEpisodename() {
            return episodename;
        }

        public String getDuration() {
            return duration;
        }

        public String getEpisodeslice() {
            return episodeslice;
        }

        public String getIstrial() {
            return istrial;
        }

        public String getAudio() {
            return audio;
        }

        public String getFluent_video() {
            return fluent_video;
        }

        public String getStandard_video() {
            return standard_video;
        }

        public String getHigh_video() {
            return high_video;
        }

        public String getSuper_video() {
            return super_video;
        }

        public int getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        public String getPlayProcess() {
            return playProcess;
        }

        public void setPlayProcess(String playProcess) {
            this.playProcess = playProcess;
        }

        public List<PptBean> getPpt() {
            return ppt;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * 讲义的一页图片；讲义列表作为 Serializable 交给讲义页面。
         */
        public static class PptBean implements Serializable {

            /**
             * Fixed, so a page list serialized by one build can be read by another as long as the
             * url field stays the same.
             */
            private static final long serialVersionUID = 1L;
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
