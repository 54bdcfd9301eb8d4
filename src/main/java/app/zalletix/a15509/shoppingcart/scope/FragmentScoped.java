package app.zalletix.a15509.shoppingcart.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Fragment Scope
 * 用于标识Fragment实例，其所有实例都应与一个特定的fragment共生
 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScoped {
}
