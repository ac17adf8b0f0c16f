/*
 * Holds the daily task data: whether signing in is allowed today, and a list of task entries, each
 * a name with a completed flag.
 */
package com.daldador.rzf.data.entity;

import java.util.List;

/**
 *
 *
 * 每日任务的实体类
 *
 */

public class EveryDayTaskBean {


    private boolean canSign;                //今天是否可以签到的布尔值

    /**
     * Returned as stored, so the list is null when never set, and changes a caller makes through
     * the getter affect this bean.
     */
    private List<ActionsBean> actions;      //每个任务的实体类参数

    public boolean isCanSign() {
        return canSign;
    }

    public void setCanSign(boolean canSign) {
        this.canSign = canSign;
    }


    public List<ActionsBean> getActions() {
        return actions;
    }

    public void setActions(List<ActionsBean> actions) {
        this.actions = actions;
    }

    public static class ActionsBean {
        private String actionName;      //任务的name  操作可以、完成课程、完成考试、添加学科、上传头像
        /**
         * As a primitive boolean, a missing value reads as false and counts as not completed.
         */
        private boolean actionValue;    //查看当前的任务是否完成

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public boolean isActionValue() {
            return actionValue;
        }

        public void setActionValue(boolean actionValue) {
            this.actionValue = actionValue;
        }
    }
}
