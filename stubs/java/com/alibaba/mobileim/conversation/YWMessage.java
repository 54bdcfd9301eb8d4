// Stand-in for Alibaba OpenIM (not served): a message, its author and its body.
package com.alibaba.mobileim.conversation;

public class YWMessage {

    private String authorUserId;
    private final YWMessageBody messageBody;

    public YWMessage(String authorUserId, YWMessageBody messageBody) {
        this.authorUserId = authorUserId;
        this.messageBody = messageBody;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    /** The sender signs a message that is made without its author. */
    void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId;
    }

    public YWMessageBody getMessageBody() {
        return messageBody;
    }
}
