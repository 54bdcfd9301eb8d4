package app.zalletix.a15509.common.event;

/**
 * A store was followed or unfollowed.
 */
public class StoreAttentionEvent {
}
