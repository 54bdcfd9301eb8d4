package app.zalletix.a15509.common.event;

/**
 * The system messages are to be cleared.
 */
public class SysMsgClearEvent {
}
