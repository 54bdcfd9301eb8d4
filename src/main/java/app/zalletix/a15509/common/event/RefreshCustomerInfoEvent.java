package app.zalletix.a15509.common.event;

/**
 * The member centre reloads the customer summary.
 */
public class RefreshCustomerInfoEvent {
}
