package app.zalletix.a15509.common.event;

/**
 * The store home tab reloads and scrolls to the top.
 */
public class RefreshStoreHomeEvent {
}
