/*
 * Holds one reply's numeric id, sender name and text as a Serializable value. The class has
 * getters only, so none of its own methods set these fields.
 */
package com.android.wsldy.model;

import java.io.Serializable;

/**
 * A reply to a comment or an evaluation.
 */
public class ReplyModel implements Serializable {

    private long replyId;
    private String fromName;
    private String replyContent;

    public long getReplyId() {
        return replyId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
