package app.zalletix.a15509.common.event;

/**
 * A delivery address was saved; the address list reloads.
 */
public class DeliveryAddressRefreshEvent {
}
