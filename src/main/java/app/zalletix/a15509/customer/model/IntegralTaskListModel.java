/*
 * Serializable holder for a points task list: an isSetTop switch, a download point count and a
 * list of PointNumTask entries, each with title, subtitle, picture URL, points sent, task type and
 * completion flag. Every member is a plain field behind a getter and setter with no validation.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;
import java.util.List;

public class IntegralTaskListModel implements Serializable {
    private int isSetTop;
    /**
     * Kept by reference without copying and null until setPointNumTaskList runs.
     */
    private List<PointNumTask> pointNumTaskList;
    private int downLoadPointNum;

    public int getIsSetTop() {
        return isSetTop;
    }

    public void setIsSetTop(int isSetTop) {
        this.isSetTop = isSetTop;
    }

    public List<PointNumTask> getPointNumTaskList() {
        return pointNumTaskList;
    }

    public void setPointNumTaskList(List<PointNumTask> pointNumTaskList) {
        this.pointNumTaskList = pointNumTaskList;
    }

    public int getDownLoadPointNum() {
        return downLoadPointNum;
    }

    public void setDownLoadPointNum(int downLoadPointNum) {
        this.downLoadPointNum = downLoadPointNum;
    }

    /**
     * Declared as a non-static inner class, so each instance is bound to an enclosing
     * IntegralTaskListModel, and creating one in code needs the form outer.new PointNumTask().
     */
    public class PointNumTask implements Serializable {

        private String subTitle;
        private String picUrl;
        private String title;
        /**
         * The int fields default to 0 and the String fields to null whenever their values are
         * never set.
         */
        private int sendPointNum;
        private int taskType;
        private int isCompleted;

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getSendPointNum() {
            return sendPointNum;
        }

        public void setSendPointNum(int sendPointNum) {
            this.sendPointNum = sendPointNum;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public int getIsCompleted() {
            return isCompleted;
        }

        public void setIsCompleted(int isCompleted) {
            this.isCompleted = isCompleted;
        }
    }
}
