/*
 * Pairs the list-screen view and presenter contracts; neither interface adds members.
 */
package app.zalletix.a15509.demo;

import com.base.mvp.PresenterForList;
import com.base.mvp.ViewForList;

public interface DemoContract {
    interface View extends ViewForList<Presenter> {

    }

    interface Presenter extends PresenterForList {

    }
}
