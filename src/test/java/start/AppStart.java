/*
 * Logs in through the app's own screens. start() takes the first account from the server data,
 * runs the service the Application started, opens the launcher via launch(), fills and clicks the
 * login form, and then builds the activity that the login screen started. Server answers reach the
 * views only while the main looper is pumped, so Wait.until and settle() idle it between short
 * sleeps before each show(). show() draws the laid-out decor view, then walks its tree and prints
 * the texts in child order.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.md.chinacpc.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;
import testing.Wait;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start in its host: starts the back-end stand-in, does Android's part of launching the
 * manifest's launcher, logs in with the stand-in's first account, and draws each screen shown
 * into target/screens/, printing the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        JsonObject account = BackendServer.start().getData().getAsJsonArray("accounts").get(0).getAsJsonObject();
        // Android runs the service that the app starts (its IM service)
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records startService. Building the service by the class name in the
        // intent and calling onCreate then onStartCommand (flags 0, start id 1) does what the
        // system would.
        Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
        Activity login = launch();
        show(login, "login");

        ((EditText) login.findViewById(R.id.et_account)).setText(account.getAsJsonObject("user").get("loginName").getAsString());
        ((EditText) login.findViewById(R.id.et_password)).setText(account.get("password").getAsString());
        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives on another thread. Wait.until pumps the main looper until the
        // login screen has started an activity, and fails after ten seconds.
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // setup() runs create, start, postCreate, resume and visible, so the screen is laid out
        // before settle() lets its own server calls come back.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        show(main, "main");
        // ShadowDialog keeps the latest dialog created, which may already be dismissed. Only a
        // showing one is printed, and only as text, with no picture.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== a dialog over it");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    /** Lets the calls to the server come back, as time passing on a device would. */
    static void settle() throws InterruptedException {
        // 40 rounds of 50 ms give about two seconds in all, with no condition to stop early as
        // Wait.until has.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Starts the launcher Activity that the manifest names, as the home screen would. */
    public static Activity launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        show(activity.getWindow(), name);
    }

    static void show(Window window, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View decor = window.getDecorView();
        // The decor must already be laid out, because createBitmap throws for a width or height of
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("-> " + out);
        printTexts(decor);
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty field still shows its placeholder;
            // EditText and Button are TextViews too.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
