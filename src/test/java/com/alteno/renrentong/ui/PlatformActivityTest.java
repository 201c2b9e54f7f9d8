/*
 * Checks PlatformActivity's tiles under Robolectric. Clicking a tile starts RNActivity on
 * "WebviewPage", with a JSON "params" extra holding the tile's url and title, and finishes the
 * tile screen; the close button only finishes it.
 */
package com.alteno.renrentong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alteno.renrentong.R;
import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.react.RNActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest {
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachTileOpensItsPlatformInTheWebPage() {
        PlatformActivity platform = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        // Each tile is a ViewGroup whose first child is the TextView showing its title, and the
        // same title is passed on in params.
        assertEquals("国家职业教育智慧教育平台", ((TextView) ((ViewGroup) platform.findViewById(R.id.ll_3)).getChildAt(0)).getText());
        platform.findViewById(R.id.ll_3).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(RNActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("WebviewPage", web.getStringExtra("path"));
        JSONObject params = JSON.parseObject(web.getStringExtra("params"));
        assertEquals("https://www.smartedu.cn/home/province?name=%E8%81%8C%E6%95%99", params.getString("url"));
        assertEquals("国家职业教育智慧教育平台", params.getString("title"));
        assertTrue(platform.isFinishing());

        // A fresh activity is built for each click, because a click finishes the activity it
        // happens on.
        PlatformActivity last = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        last.findViewById(R.id.ll_8).performClick();
        assertEquals("https://basic.jx.smartedu.cn/rrt-app/?activeName=gaojiao",
                JSON.parseObject(shadowOf(app).getNextStartedActivity().getStringExtra("params")).getString("url"));

        PlatformActivity closed = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        // The close button finishes the activity; no intent is checked here.
        closed.findViewById(R.id.close).performClick();
        assertTrue(closed.isFinishing());
    }
}
