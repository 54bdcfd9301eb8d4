// Stand-in for Alibaba OpenIM (not served): the content of a message (for custom messages, the app's JSON).
package com.alibaba.mobileim.conversation;

public class YWMessageBody {

    private final String content;

    public YWMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
