package app.zalletix.a15509.common.event;

/**
 * A customer logged in (by password, code, register or password reset).
 */
public class LoginSuccessEvent {
}
