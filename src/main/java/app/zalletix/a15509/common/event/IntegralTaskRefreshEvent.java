package app.zalletix.a15509.common.event;

/**
 * The points changed; the points pages reload.
 */
public class IntegralTaskRefreshEvent {
}
