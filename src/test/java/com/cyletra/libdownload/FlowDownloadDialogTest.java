/*
 * Robolectric tests that drive the update-download dialog against a local backend server, with
 * each test opening the dialog through show(). setUp() starts the backend and builds a host
 * activity before any dialog is shown. The tests cover three endings. A successful download saves
 * the file, closes the dialog and hands the package to the system installer. A missing file shows
 * a failure with a retry that defers to the host. Cancel marks the download failed and closes.
 */
package com.cyletra.libdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyletra.libdownload.view.FlowDownloadFragmentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import testing.NewProcess;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class FlowDownloadDialogTest {
    private FragmentActivity activity;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        // show() builds each download URL by plain concatenation with "files/", so this base URL
        // must already end with its separator.
        baseUrl = BackendServer.start().getBaseUrl();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewProcess.forgetLibraryState();
    }

    private FlowDownloadFragmentDialog show(String file) {
        FlowDownloadFragmentDialog dialog = FlowDownloadFragmentDialog.Companion.newInstance("发现新版本", "修复已知问题", baseUrl + "files/" + file, false);
        dialog.show(activity.getSupportFragmentManager(), "");
        // DialogFragment.show() only schedules a fragment transaction. Running the main looper
        // commits it so the dialog's view exists; without this, view() would throw from
        // requireView().
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * requireView() throws once the dialog has no view, so this helper is only usable while the
     * dialog is still added.
     */
    private static View view(FlowDownloadFragmentDialog dialog, int id) {
        return dialog.requireView().findViewById(id);
    }

    @Test
    public void downloadsTheUpdateWithProgressToDone() throws Exception {
        FlowDownloadFragmentDialog dialog = show("mobile-320.apk");
        // The download finishes asynchronously, so the test polls the finished flag instead of
        // asserting right after show().
        Wait.until(dialog::getDownloadFinished);

        assertEquals(Integer.valueOf(100), dialog.getViewModel().getProgress().getValue());
        Application application = activity.getApplication();
        File file = new File(application.getFilesDir(), "mobile-320.apk");
        // The saved copy must match, byte for byte, the stub file this test reads from the working
        // directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files/mobile-320.apk").toPath()), Files.readAllBytes(file.toPath()));
        // A finished download dismisses the dialog on its own.
        assertFalse(dialog.isAdded());

        // the package goes to the system installer
        Intent install = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data is a content URI from a file provider, ending in files/ plus the file name, not
        // a raw file path.
        assertEquals("content://com.md.chinacpc.mobile.fileprovider/files/mobile-320.apk", install.getDataString());
        // Flags are tested by bit mask because the intent may carry other flags as well.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void missingFileShowsFailureAndRetryAsksHostToRetry() {
        FlowDownloadFragmentDialog dialog = show("missing.apk");
        AtomicBoolean retried = new AtomicBoolean();
        // The callback is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        dialog.setRetryCallback(() -> {
            retried.set(true);
            return kotlin.Unit.INSTANCE;
        });
        // The retry button becoming visible is the signal that the failure state has been
        // rendered.
        Wait.until(() -> view(dialog, R.id.retryButton).getVisibility() == View.VISIBLE);

        assertTrue(((TextView) view(dialog, R.id.statusText)).getText().toString().startsWith("下载失败"));
        assertEquals("发现新版本", ((TextView) view(dialog, R.id.titleText)).getText().toString());
        assertEquals(View.GONE, view(dialog, R.id.progressBar).getVisibility());
        // A failed download leaves no file behind under the files directory.
        assertFalse(new File(dialog.getViewModel().getApplication().getFilesDir(), "missing.apk").exists());

        view(dialog, R.id.retryButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(retried.get());
        // Retry defers to the host: the dialog neither marks itself finished nor stays open.
        assertFalse(dialog.getDownloadFinished());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelMarksTheDownloadFailedAndCloses() {
        FlowDownloadFragmentDialog dialog = show("missing.apk");
        // Cancel is clicked straight after showing, before the missing file can report its
        // failure.
        view(dialog, R.id.cancelButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDownloadFailed());
        assertFalse(dialog.isAdded());
    }
}
