/*
 * Serializable sign-in state: the signed and maximum sign-day counts, whether signing is allowed,
 * a default reward value, a list of days with their rewards, the task list and a finished-task
 * count. The getters for sign days, max sign days and the default value turn null into an empty
 * string, while getFinishTask and both list getters return null when unset. DaysBean and
 * ActionsBean are static nested classes, so they can be created without an outer SignInBean
 * instance.
 */
package com.daldador.rzf.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 *
 *
 * 实体class
 *
 * 用户签到状态的实体类
 *
 */

public class SignInBean implements Serializable {


    /**
     * A fixed serial version keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -3154045687904376993L;

    private String signDays;
    private String maxSignDays;
    private boolean canSign;
    private String defaultHi;               //海币 实体类中，应该分开输出
    private List<DaysBean> days;            //展现从1号到今天的日子和每天的日子
    private List<ActionsBean> actions;      //每个任务的实体类参数
    /**
     * Kept as text, and unlike signDays it is returned as null, not as empty, when unset.
     */
    private String finishTask;              //更新 用户完成任务的次数

    public String getFinishTask() {
        return finishTask;
    }

    public void setFinishTask(String finishTask) {
        this.finishTask = finishTask;
    }

    public String getSignDays() {
        return signDays == null ? "" : signDays;
    }

    public void setSignDays(String signDays) {
        this.signDays = signDays;
    }

    public String getMaxSignDays() {
        return maxSignDays == null ? "" : maxSignDays;
    }

    public void setMaxSignDays(String maxSignDays) {
        this.maxSignDays = maxSignDays;
    }

    public boolean isCanSign() {
        return canSign;
    }

    public void setCanSign(boolean canSign) {
        this.canSign = canSign;
    }

    public String getDefaultHi() {
        return defaultHi == null ? "" : defaultHi;
    }

    public void setDefaultHi(String defaultHi) {
        this.defaultHi = defaultHi;
    }

    /**
     * Returned as stored, so the list is null when never set, and edits made through it change
     * this bean.
     */
    public List<DaysBean> getDays() {
        return days;
    }

    public void setDays(List<DaysBean> days) {
        this.days = days;
    }

    public List<ActionsBean> getActions() {
        return actions;
    }

    public void setActions(List<ActionsBean> actions) {
        this.actions = actions;
    }


    //每天的对应的海币
    public static class DaysBean {
        /**
         * The only constructor takes both values, so each day entry is created with both at once;
         * either value may be null and then reads back as an empty string.
         */
        public DaysBean(String number, String hi) {
            this.number = number;
            this.hi = hi;
        }

        private String number;          //多少天的日子
        private String hi;              //每一天对应的多少海币

        public String getNumber() {
            return number == null ? "" : number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getHi() {
            return hi == null ? "" : hi;
        }

        public void setHi(String hi) {
            this.hi = hi;
        }
    }


    //每个任务的实体类
    public static class ActionsBean {

        private String actionName;      //任务名称   签到/完成考试/完成课程/添加学科/上传头像
        /**
         * As a primitive boolean, an absent value reads as false and the task counts as not done.
         */
        private boolean actionValue;    //查看当前的任务是否完成，如果完成则显示已经完成的界面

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
