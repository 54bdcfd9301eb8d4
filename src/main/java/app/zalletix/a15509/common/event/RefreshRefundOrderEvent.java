package app.zalletix.a15509.common.event;

/**
 * A refund changed; the refund detail and lists reload.
 */
public class RefreshRefundOrderEvent {
}
