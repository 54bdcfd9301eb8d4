package app.zalletix.a15509.common.event;

/**
 * The evaluation centre shows its evaluated tab.
 */
public class RefreshCommentListEvent {
}
