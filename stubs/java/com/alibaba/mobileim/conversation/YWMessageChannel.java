// Stand-in for Alibaba OpenIM (not served): makes messages to send.
package com.alibaba.mobileim.conversation;

public final class YWMessageChannel {

    private YWMessageChannel() {
    }

    /** The author is filled in by the sender. */
    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        return new YWMessage(null, new YWGeoMessageBody(latitude, longitude, address));
    }
}
