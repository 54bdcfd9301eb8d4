package app.zalletix.a15509.common.event;

/**
 * The order list of one data type (the data types of OrderListActivity's tabs) reloads.
 */
public class OrderListRefreshEvent {

    private int dataType;

    public OrderListRefreshEvent(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }
}
