package app.zalletix.a15509.common.event;

/**
 * An evaluation changed; the comment lists reload.
 */
public class CommentRefreshEvent {
}
