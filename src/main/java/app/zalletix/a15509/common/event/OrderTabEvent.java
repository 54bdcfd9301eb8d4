package app.zalletix.a15509.common.event;

/**
 * The order list screen selects the tab at this index.
 */
public class OrderTabEvent {

    private int tabIndex;

    public OrderTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
