// Stand-in for Alibaba OpenIM (not served): the other party of a one-to-one conversation.
package com.alibaba.mobileim.contact;

public interface IYWContact {

    String getUserId();
}
