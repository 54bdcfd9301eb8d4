/*
 * Describes one like on a guide post: who gave it, by type, numeric id, nickname and logo, stored
 * as fields with getters and setters.
 */
package app.zalletix.a15509.guider.model;

import java.io.Serializable;

/**
 * 导购动态点赞model
 */
public class PraiseModel implements Serializable {

    /**
     * An int code whose values come from whatever fills the model; nothing here checks them.
     */
    private int praiseType; //点赞人类型
    private long praiseId; //点赞人ID
    private String praiseName;  //点赞人昵称
    private String praiseLogo;  //点赞人logo

    public int getPraiseType() {
        return praiseType;
    }

    public void setPraiseType(int praiseType) {
        this.praiseType = praiseType;
    }

    public long getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(long praiseId) {
        this.praiseId = praiseId;
    }

    public String getPraiseName() {
        return praiseName;
    }

    public void setPraiseName(String praiseName) {
        this.praiseName = praiseName;
    }

    public String getPraiseLogo() {
        return praiseLogo;
    }

    public void setPraiseLogo(String praiseLogo) {
        this.praiseLogo = praiseLogo;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty name shows as two quotes instead
        // of vanishing from the output.
        return "PraiseModel{" +
                "praiseType=" + praiseType +
                ", praiseId=" + praiseId +
                ", praiseName='" + praiseName + '\'' +
                ", praiseLogo='" + praiseLogo + '\'' +
                '}';
    }
}
