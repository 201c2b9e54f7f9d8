/*
 * Checks LoginActivity's sign-in button and the EduOauthV2 single-sign-on helper under
 * Robolectric. Without a stored ticket, a click opens AuthActivity. With a ticket saved through
 * LocalDataSource, the ticket is tried first; when it fails, a tip appears, the ticket is dropped
 * and AuthActivity opens. Logout answers at once without a ticket and asks the server when it has
 * one.
 */
package com.alteno.renrentong.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alteno.renrentong.R;
import com.alteno.renrentong.TestEnv;
import com.iflytek.oauth.IRequestListener;
import com.iflytek.oauth.activity.AuthActivity;
import com.iflytek.oauth.api.LocalDataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signInOpensTheSsoPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStoredTicketIsTriedFirstAndDroppedWhenItFails() {
        // The ticket is saved under a login name, and getLocalTGT reads it back by that name.
        LocalDataSource.saveTGT(app, "t1001", "TGT-1");
        assertEquals("TGT-1", EduOauthV2.getInstance().getLocalTGT("t1001"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.submit).performClick();
        // Idling lets the attempt with the stored ticket finish failing before the tip text and
        // the ticket are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((TextView) login.findViewById(R.id.tips)).getText().toString().isEmpty());
        // A dropped ticket reads back as an empty string, not null.
        assertEquals("", EduOauthV2.getInstance().getLocalTGT("t1001"));
        assertEquals(AuthActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutWithoutATicketSucceedsAtOnceAndWithOneAsksTheServer() {
        List<String> answers = new ArrayList<>();
        IRequestListener listener = new IRequestListener() {
            @Override
            public void onResponse(String response) {
                answers.add("ok:" + response);
            }

            @Override
            public void onError(String error) {
                answers.add("error");
            }
        };
        // The first logout has no ticket and answers onResponse with an empty body, recorded as
        // "ok:". The second has a ticket, asks the server and ends in onError.
        EduOauthV2.getInstance().logout(listener);
        LocalDataSource.saveTGT(app, "t1001", "TGT-1");
        EduOauthV2.getInstance().logout(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ok:", "error"), answers);
        // The login name the ticket was saved under is still reported after the failed logout.
        assertTrue(EduOauthV2.getInstance().getLoginName().equals("t1001"));
    }
}
