package app.zalletix.a15509.common.event;

/**
 * The refund account was changed.
 */
public class RefundAccountUpdateEvent {
}
