package app.zalletix.a15509.common.event;

/**
 * The cart changed; the product detail page reloads its cart count.
 */
public class CartChangedEvent2 {
}
