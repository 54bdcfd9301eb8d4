package com.android.wsldy.sdk.im;

import static app.zalletix.a15509.AppTestSupport.nextStarted;
import static app.zalletix.a15509.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.AppTestSupport;
import app.zalletix.a15509.R;
import app.zalletix.a15509.message.center.MessageCenterActivity;
import app.zalletix.a15509.product.productdetail.ProDetailActivity;

import com.alibaba.mobileim.ui.YWChattingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D6: contacting a guider opens the IM service's chat page; the conversation list is empty. */
@RunWith(RobolectricTestRunner.class)
public class ContactGuiderTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
        AppTestSupport.logInSeedMember();
    }

    @After
    public void tearDown() {
        AppTestSupport.finish();
    }

    @Test
    public void contactTheGuiderFromAProductOpensTheChatWithThatGuider() {
        Bundle ids = new Bundle();
        ids.putString("INTENTPARAMS_PROID", "5001");
        ids.putString("INTENTPARAMS_STOREID", "227");
        ProDetailActivity product = AppTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), ProDetailActivity.class).putExtras(ids));
        waitUntil(() -> product.findViewById(R.id.mRlytContactGuider).isShown());
        AppTestSupport.tap(product, R.id.mRlytContactGuider);
        Intent chat = nextStarted(product);
        assertEquals(YWChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("guider_301", chat.getStringExtra(YWChattingActivity.EXTRA_TARGET_USER_ID));
        YWChattingActivity page = AppTestSupport.launch(chat);
        assertTrue(texts(page.getWindow().getDecorView()).contains("暂无消息"));
    }

    @Test
    public void theConversationListIsEmpty() {
        IMManager.getInstance().init(RuntimeEnvironment.getApplication());
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertTrue(texts(center.findViewById(R.id.mContentFrame)).contains("暂无会话"));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
