package app.zalletix.a15509.common.event;

/**
 * The customer signed in for the day.
 */
public class SignSuccessEvent {
}
