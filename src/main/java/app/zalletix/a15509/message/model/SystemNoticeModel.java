/*
 * Serializable bean holding one system notice with the fields listed in the block comment below;
 * plain setters fill it and getters read it back, with no checks or defaults beyond Java's. Being
 * Serializable lets it travel whole in an Intent extra, as MyMsgDetailActivity reads it under
 * "mySysmessageInfo" and then uses only its messageId.
 */
package app.zalletix.a15509.message.model;

import java.io.Serializable;

public class SystemNoticeModel implements Serializable {

  /*
   * messageId: int,
   * title: string,
   * created: string,
   * messageFrom:string,
   * readed:int,
   * content:string,
   * type:string,
   * adviseWord:string
   *
   * */
    private int messageId;
    private String title;
    private String created;
    private String messageFrom;
    /**
     * The read flag is stored as an int, and nothing in this model gives meaning to particular
     * values.
     */
    private int readed;
    private String content;
    private String type;
    private String adviseWord;

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAdviseWord(String adviseWord) {
        this.adviseWord = adviseWord;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public int getReaded() {
        return readed;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getAdviseWord() {
        return adviseWord;
    }

    @Override
    public String toString() {
        // The printed label is MySysmessageInfoModel rather than this class's name, so log
        // searches for these objects must use that label; adviseWord is printed first, out of
        // field order.
        return "MySysmessageInfoModel{" +
                "adviseWord='" + adviseWord + '\'' +
                ", messageId=" + messageId +
                ", title='" + title + '\'' +
                ", created='" + created + '\'' +
                ", messageFrom='" + messageFrom + '\'' +
                ", readed=" + readed +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
