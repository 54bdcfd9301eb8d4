package app.zalletix.a15509.common.event;

/**
 * The product detail page reloads its product.
 */
public class ProDetailRefreshEvent {
}
