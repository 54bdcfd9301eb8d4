/*
 * Holds one comment with its replies, as a Serializable model. It is filled through setters or by
 * whatever deserialises it, and read through getters. commentId can only be read and commenterId
 * can only be written here. replyList starts as an empty list, and getReplyList returns that same
 * list rather than a copy, so changes to it change the model.
 */
package app.zalletix.a15509.comment.model;

import com.android.wsldy.model.ReplyModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a guider's dynamic, with its replies; comment type 0 is the customer's own.
 */
public class CommentModel implements Serializable {

    private long commentId;
    private int commenterId;
    private int commentType;
    private String commentName;
    private String commentContent;
    private List<ReplyModel> replyList = new ArrayList<>();

    public long getCommentId() {
        return commentId;
    }

    public void setCommenterId(int commenterId) {
        this.commenterId = commenterId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public List<ReplyModel> getReplyList() {
        return replyList;
    }
}
