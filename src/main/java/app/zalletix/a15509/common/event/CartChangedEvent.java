package app.zalletix.a15509.common.event;

/**
 * The cart changed; the cart tab reloads.
 */
public class CartChangedEvent {
}
