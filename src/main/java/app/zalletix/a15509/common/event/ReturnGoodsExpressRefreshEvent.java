package app.zalletix.a15509.common.event;

/**
 * The express info of a return was changed.
 */
public class ReturnGoodsExpressRefreshEvent {
}
