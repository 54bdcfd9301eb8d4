package app.zalletix.a15509.common.event;

/**
 * The unread chat count with one guider changed.
 */
public class UnreadCountEvent {

    private int guiderId;
    private int count;

    public UnreadCountEvent(int guiderId, int count) {
        this.guiderId = guiderId;
        this.count = count;
    }

    public int getGuiderId() {
        return guiderId;
    }

    public int getCount() {
        return count;
    }
}
