/*
 * Runs the main screen under Robolectric against a local backend whose JSON the tests edit before
 * they start the activity. setUp starts the backend, snapshots its data and logs in, so every
 * activity starts with a signed-in user. restoreServerData writes the snapshot back after each
 * test, so edits to "version", "startup" or "notice" do not reach the next test. The helpers start
 * and set up an activity, find the app grid, search the fragment managers for a dialog of a given
 * class, and change the version the server reports. Loading is asynchronous, so each check waits
 * on a condition through Wait.until.
 */
package com.md.cloud.mobile.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletra.libloadingview.loadingview.NoticeFragmentDialog;
import com.cyletra.libloadingview.loadingview.NoticeFragmentDialog2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.md.chinacpc.mobile.R;
import com.md.cloud.mobile.login.LoginActivity;
import com.md.libbaseui.common.ui.widget.TextSwitchView;
import com.pritelio.webview.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.registry.DataSources;
import app.registry.Repositories;
import backend.BackendServer;
import datasource.api.UserApi;
import io.reactivex.observers.TestObserver;
import network.AccountApiClient;
import prefs.SharedPrefs;
import request.LoginRequestBody;
import testing.NewProcess;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The live object the backend serves; a change here shows up in the next response.
     */
    private JsonObject data;
    /**
     * Deep copy taken before any test edits the data; restoreServerData reads from it.
     */
    private JsonObject saved;

    @Before
    public void setUp() throws Exception {
        data = BackendServer.start().getData();
        saved = data.deepCopy();
        // test() subscribes and returns at once, so Wait blocks until the login ends, with success
        // or error, before any activity starts.
        TestObserver<?> login = Repositories.getLoginRepository().login("zhangsan", "123456").test();
        Wait.until(login::isTerminated);
    }

    @After
    public void restoreServerData() {
        // Each top-level entry of the snapshot replaces the live one, so whole objects such as
        // "startup" go back to their earlier contents.
        for (Map.Entry<String, com.google.gson.JsonElement> entry : saved.entrySet()) {
            data.add(entry.getKey(), entry.getValue());
        }
    }

    private static MainActivity start() {
        // setup() drives create, start, resume and visible, so the view tree and the loads started
        // on resume are under way when get() returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView apps(MainActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * For each top-level fragment, searches the fragments of its parent manager first and then
     * those of its child manager, so a dialog shown from inside a fragment is found too; the first
     * instance of type wins, and null means none is attached.
     */
    private static Fragment dialog(MainActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getParentFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child;
                }
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * The code is sent as a string so that a test can serve a malformed one such as "3.2.0"; force
     * sets forceUpdate.
     */
    private void setVersion(String code, boolean force) {
        data.getAsJsonObject("version").addProperty("versionCode", code);
        data.getAsJsonObject("version").addProperty("forceUpdate", force);
    }

    @Test
    public void noUpdateLoadsAppsNoticesAndAnnouncement() {
        MainActivity activity = start();
        // Four served apps give a vertical grid of three columns; the seven-app test shows the
        // other layout.
        Wait.until(() -> apps(activity).getAdapter().getItemCount() == 4);
        GridLayoutManager grid = (GridLayoutManager) apps(activity).getLayoutManager();
        assertEquals(3, grid.getSpanCount());
        assertEquals(RecyclerView.VERTICAL, grid.getOrientation());
        // The notice bar and the announcement dialog load separately, so the wait holds until both
        // are present.
        Wait.until(() -> activity.findViewById(R.id.notice_visiable).getVisibility() == View.VISIBLE
                && dialog(activity, NoticeFragmentDialog2.class) != null);
        assertEquals("首页", ((TextView) activity.findViewById(R.id.toolbarText)).getText().toString());
    }

    @Test
    public void updateWithStoragePermissionShowsTheDownloadDialog() throws Exception {
        NewProcess.forgetLibraryState();
        setVersion("320", false);
        // The permission is granted before the activity starts, so the update flow does not stop
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        // the dialog downloads the package from the stand-in and closes itself when done
        Wait.until(() -> "下载完成,准备自动升级".equals(ShadowToast.getTextOfLatestToast()));
        // the update is optional: the worktable loads as well
        Wait.until(() -> apps(activity).getAdapter().getItemCount() == 4);
    }

    @Test
    public void refusedForcedUpdateFinishesTheActivity() {
        setVersion("320", true);
        MainActivity activity = start();
        // With a forced update and no storage permission, the activity asks for it; the wait holds
        // until that request is recorded.
        Wait.until(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // The request code is read back rather than written in, so the answer matches whatever
        // code the activity used.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Denying a forced update finishes the screen and shows a toast.
        Wait.until(activity::isFinishing);
        assertEquals("拒绝了权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badVersionCodeIsToasted() {
        setVersion("3.2.0", false);
        start();
        Wait.until(() -> "版本号格式错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void moreThanSixAppsGoInTwoHorizontalRowsAndNoneShowsTheHint() {
        // Seven entries are built by cycling through the served list with i % size; with four
        // served apps, i = 4, 5 and 6 reuse entries 0, 1 and 2.
        JsonArray apps = data.getAsJsonObject("startup").getAsJsonArray("appList");
        JsonArray many = new JsonArray();
        for (int i = 0; i < 7; i++) {
            many.add(apps.get(i % apps.size()));
        }
        data.getAsJsonObject("startup").add("appList", many);
        MainActivity activity = start();
        Wait.until(() -> apps(activity).getAdapter().getItemCount() == 7);
        GridLayoutManager grid = (GridLayoutManager) apps(activity).getLayoutManager();
        // More than six apps switch the grid to two rows that scroll horizontally.
        assertEquals(2, grid.getSpanCount());
        assertEquals(RecyclerView.HORIZONTAL, grid.getOrientation());

        // A second activity with an empty list hides the grid and shows the empty hint in its
        // place.
        data.getAsJsonObject("startup").add("appList", new JsonArray());
        MainActivity empty = start();
        Wait.until(() -> empty.findViewById(R.id.rl_empty_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, apps(empty).getVisibility());
    }

    @Test
    public void noticesAndAppsChangedOnTheServerShowAfterAResume() {
        JsonArray notices = data.getAsJsonObject("notice").getAsJsonArray("notices");
        // Three notices: a copy of the two served ones plus the first again.
        JsonArray three = notices.deepCopy();
        three.add(notices.get(0));
        data.getAsJsonObject("notice").add("notices", three);
        JsonArray apps = data.getAsJsonObject("startup").getAsJsonArray("appList");
        // Apps are emptied for the first load; the original array stays in apps and is served
        // again after the resume.
        data.getAsJsonObject("startup").add("appList", new JsonArray());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextSwitchView switcher = activity.findViewById(R.id.switcher);
        Wait.until(() -> switcher.texts.length == 3 && switcher.currentIndex == 0
                && activity.findViewById(R.id.rl_empty_hint).getVisibility() == View.VISIBLE);
        // Each message 1 advances the switcher by one step, so two of them move it from index 0 to
        // 2.
        switcher.handler.sendEmptyMessage(1);
        switcher.handler.sendEmptyMessage(1);
        Wait.until(() -> switcher.currentIndex == 2);

        JsonArray one = new JsonArray();
        one.add(notices.get(1));
        data.getAsJsonObject("notice").add("notices", one);
        data.getAsJsonObject("startup").add("appList", apps);
        // The same activity is paused and resumed, not recreated, so the same switcher and grid
        // must show the reloaded lists.
        controller.pause().resume();
        Wait.until(() -> switcher.texts.length == 1 && apps(activity).getAdapter().getItemCount() == 4);
        // With a single notice, one step wraps back to index 0.
        switcher.handler.sendEmptyMessage(1);
        Wait.until(() -> switcher.currentIndex == 0);
        assertEquals("本周五消防演练安排", ((TextView) switcher.getCurrentView()).getText().toString());
        assertEquals(View.VISIBLE, apps(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty_hint).getVisibility());
    }

    @Test
    public void tappingAnAppOrARotatingNoticeOpensItsPage() {
        MainActivity activity = start();
        // Waits for laid-out child views rather than adapter items, because performClick needs
        // real views.
        Wait.until(() -> apps(activity).getChildCount() == 4);
        apps(activity).getChildAt(1).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), app.getComponent().getClassName());
        assertTrue(app.getStringExtra("url").endsWith("/pages/nursing.html"));

        TextSwitchView switcher = activity.findViewById(R.id.switcher);
        // With two notices, one step reaches the second, whose link carries the signed-in user's
        // id as a query parameter.
        Wait.until(() -> switcher.texts.length == 2 && switcher.currentIndex == 0);
        switcher.handler.sendEmptyMessage(1);
        Wait.until(() -> switcher.currentIndex == 1);
        switcher.performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertTrue(notice.getStringExtra("url").endsWith("/pages/notice2.html?userId=u1001"));
    }

    @Test
    public void announcementShowsOnceUntilAccepted() {
        MainActivity first = start();
        Wait.until(() -> dialog(first, NoticeFragmentDialog2.class) != null);
        NoticeFragmentDialog2 announcement = (NoticeFragmentDialog2) dialog(first, NoticeFragmentDialog2.class);
        // Accepting through the dialog's own button is what stops it from showing on the next
        // start.
        announcement.binding.button.performClick();
        Wait.until(() -> dialog(first, NoticeFragmentDialog2.class) == null);

        MainActivity second = start();
        // Both waits let the loads that would bring the dialog finish before assertNull runs, so
        // an absent dialog is not just a late one.
        Wait.until(() -> second.findViewById(R.id.notice_visiable).getVisibility() == View.VISIBLE);
        Wait.until(() -> ((TextSwitchView) second.findViewById(R.id.switcher)).currentIndex == 0);
        assertNull(dialog(second, NoticeFragmentDialog2.class));
    }

    @Test
    public void kickedOutAccountIsLoggedOutOnAccept() {
        // A stored password is planted so that clearing it on logout can be seen.
        new SharedPrefs(RuntimeEnvironment.getApplication(), "security_prefs", Context.MODE_PRIVATE).edit()
                .putString("password", "123456").commit();
        // Goes through the API client and not the login repository, so the login info stored on
        // the device is left unchanged.
        TestObserver<?> elsewhere = new AccountApiClient(DataSources.getMmkvSource()).create(UserApi.class)
                .login(new LoginRequestBody("zhangsan", "123456", "c", "s").build()).test();
        Wait.until(elsewhere::isTerminated);
        // the same account logs in again elsewhere, so the stored token is the older one
        MainActivity activity = start();
        Wait.until(() -> dialog(activity, NoticeFragmentDialog.class) != null);
        NoticeFragmentDialog kicked = (NoticeFragmentDialog) dialog(activity, NoticeFragmentDialog.class);
        assertEquals("您的账号已在其他设备登录", kicked.binding.contentText.getText().toString());

        // Accepting logs out: it clears the login info and the stored password, finishes the
        // screen and starts the login screen, which shows up on the application's shadow.
        kicked.binding.button.performClick();
        assertTrue(activity.isFinishing());
        assertNull(DataSources.getMmkvSource().getLoginInfo());
        // The default "x" tells a stored empty string apart from a missing key.
        assertEquals("", new SharedPrefs(activity, "security_prefs", Context.MODE_PRIVATE).getString("password", "x"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
