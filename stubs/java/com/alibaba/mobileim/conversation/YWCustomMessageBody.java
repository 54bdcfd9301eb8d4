// Stand-in for Alibaba OpenIM (not served): the body of a custom message, whose content is the app's JSON.
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {

    public YWCustomMessageBody(String content) {
        super(content);
    }
}
