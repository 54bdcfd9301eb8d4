package app.zalletix.a15509.common.event;

/**
 * A return of goods changed; its detail page reloads.
 */
public class ReturnGoodsDetailRefreshEvent {
}
