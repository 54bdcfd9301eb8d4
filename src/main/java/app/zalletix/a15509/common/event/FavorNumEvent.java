package app.zalletix.a15509.common.event;

/**
 * A like was added or removed; the goods lists reload.
 */
public class FavorNumEvent {
}
