package app.zalletix.a15509.common.event;

/**
 * A return of goods changed; the return list reloads.
 */
public class ReturnGoodsDetailEvent {
}
