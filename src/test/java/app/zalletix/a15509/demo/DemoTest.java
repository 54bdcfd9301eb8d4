/*
 * One Robolectric test of the demo screen: it checks the title text and the list's adapter, then
 * posts a String on the default EventBus and expects that word as the latest toast.
 */
package app.zalletix.a15509.demo;

import static app.zalletix.a15509.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The demo screen, reached through its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    @Before
    public void setUp() {
        // Only the stub server is started; no member is logged in for this screen.
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Test
    public void theDemoScreenBindsItsListAndShowsAPostedWordAsAToast() {
        DemoActivity demo = launch(new Intent(RuntimeEnvironment.getApplication(), DemoActivity.class));
        assertEquals("我是标题啦~", ((TextView) demo.findViewById(R.id.tv_title)).getText().toString());
        AppTestSupport.assertUsable(demo.findViewById(R.id.tv_title));
        assertNotNull(demo.mIRecyclerView.getAdapter());
        EventBus.getDefault().post("来自事件总线");
        // Lets the posted event be handled before the toast is read.
        AppTestSupport.idleFor(0);
        assertEquals("来自事件总线", ShadowToast.getTextOfLatestToast());
    }
}
