/*
 * Robolectric tests of the login screen against a local backend, with saved login data cleared
 * before each activity is built. A right password opens the main screen and stores the credentials
 * and the server's user id. A wrong password shows the server's message and stores nothing. An
 * empty field is refused on the spot.
 */
package com.md.cloud.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.md.chinacpc.mobile.R;
import com.md.cloud.mobile.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.registry.DataSources;
import backend.BackendServer;
import prefs.SharedPrefs;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // Clearing before the activity is built means no earlier login can be seen by the screen
        // or the assertions.
        DataSources.getMmkvSource().clear();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String account, String password) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordKeepsLoginAndOpensMainScreen() {
        login("zhangsan", "123456");
        // Login goes through the backend, so the test polls until the next activity is started.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPrefs prefs = new SharedPrefs(activity, "security_prefs", Context.MODE_PRIVATE);
        // The account and password are stored in the "security_prefs" preferences, read back here
        // with empty defaults.
        assertEquals("zhangsan", prefs.getString("loginname", ""));
        assertEquals("123456", prefs.getString("password", ""));
        // The stored login user id "u1001" comes from the server's reply, not from the typed
        // account.
        assertEquals("u1001", DataSources.getMmkvSource().getLoginInfo().getLoginUser().getId());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        login("zhangsan", "wrong");
        // The error arrives from the server, so the test waits for a toast first.
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed login leaves no login info stored.
        assertNull(DataSources.getMmkvSource().getLoginInfo());
    }

    @Test
    public void emptyFieldIsRefusedWithoutCallingServer() {
        login("zhangsan", "");
        // No wait is needed: the empty field is rejected synchronously, before any server call.
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
