/*
 * Holds one page of search results as read-only values: each matched course carries its own list
 * of matched episodes, and a separate list of words sits beside the courses. Nothing here computes
 * anything; callers walk courselist, then each course's episodelist.
 */
package com.daldador.rzf.data.entity;

import java.util.List;

/**
 * 搜索结果（分页）：命中的课程和用于高亮的关键词。
 */
public class SearchResult {

    /**
     * Stays null when nothing fills it, and no getter swaps in an empty list, so a caller must
     * check for null before iterating.
     */
    private List<CourselistBean> courselist;
    private List<String> wordslist;

    public List<CourselistBean> getCourselist() {
        return courselist;
    }

    public List<String> getWordslist() {
        return wordslist;
    }

    /**
     * 命中的一门课程和其中命中的剧集。
     */
    public static class CourselistBean {

        private String courseid;
        private String coursename;
        private String coverpic;
        private String teacher;
        private String description;
        private List<EpisodelistBean> episodelist;

        public String getCourseid() {
            return courseid;
        }

        public String getCoursename() {
            return coursename;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getDescription() {
            return description;
        }

        public List<EpisodelistBean> getEpisodelist() {
            return episodelist;
        }

        /**
         * 命中的一集：id、名称、时长（秒）。
         */
        public static class EpisodelistBean {

            private String id;
            private String episodename;
            /**
             * This is a primitive int, so an absent value reads as 0 seconds rather than null.
             */
            private int duration;

            public String getId() {
                return id;
            }

            public String getEpisodename() {
                return episodename;
            }

            public int getDuration() {
                return duration;
            }
        }
    }
}
