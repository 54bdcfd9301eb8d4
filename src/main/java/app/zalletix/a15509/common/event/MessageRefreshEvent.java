package app.zalletix.a15509.common.event;

/**
 * The unread message count may have changed.
 */
public class MessageRefreshEvent {
}
