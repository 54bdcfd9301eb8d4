package app.zalletix.a15509.common.event;

/**
 * A followed store was dropped; the store lists reload.
 */
public class CancelAttentionEvent {
}
