// Stand-in for Alibaba OpenIM (not served): the body of a one-to-one conversation.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public interface YWP2PConversationBody extends YWConversationBody {

    IYWContact getContact();
}
