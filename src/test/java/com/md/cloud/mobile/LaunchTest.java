/*
 * Checks that the manifest's application class is MobileApplication and that the launcher activity
 * it declares is the login screen. That screen must carry the account field, the password field
 * and the login button.
 */
package com.md.cloud.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.md.chinacpc.mobile.R;
import com.md.cloud.mobile.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherFromManifestShowsLoginScreen() throws Exception {
        assertEquals(MobileApplication.class, RuntimeEnvironment.getApplication().getClass());
        // AppStart.launch() returns the activity the launcher start produced.
        Activity activity = AppStart.launch();
        assertEquals(LoginActivity.class, activity.getClass());
        assertNotNull(activity.findViewById(R.id.et_account));
        assertNotNull(activity.findViewById(R.id.et_password));
        assertNotNull(activity.findViewById(R.id.btn_login));
    }
}
