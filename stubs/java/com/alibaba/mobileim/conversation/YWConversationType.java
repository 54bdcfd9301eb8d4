// Stand-in for Alibaba OpenIM (not served): the kinds of conversation the app tells apart.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P,
    Custom
}
