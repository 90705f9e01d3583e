package com.cyletra.libdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class FlowDownloadDialogTest {
    private FragmentActivity activity;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        baseUrl = BackendServer.start().getBaseUrl();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private FlowDownloadFragmentDialog show(String file) {
        FlowDownloadFragmentDialog dialog = FlowDownloadFragmentDialog.Companion.newInstance("发现新版本", "修复已知问题", baseUrl + "files/" + file, false);
        dialog.show(activity.getSupportFragmentManager(), "");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static View view(FlowDownloadFragmentDialog dialog, int id) {
        return dialog.requireView().findViewById(id);
    }

    @Test
    public void downloadsTheUpdateWithProgressToDone() throws Exception {
        FlowDownloadFragmentDialog dialog = show("mobile-320.apk");
        Wait.until(dialog::getDownloadFinished);

        assertEquals(Integer.valueOf(100), dialog.getViewModel().getProgress().getValue());
        // the view model's Application, which Robolectric may share from an earlier test
        File file = new File(dialog.getViewModel().getApplication().getFilesDir(), "mobile-320.apk");
        assertTrue(Files.readAllBytes(file.toPath()).length > 0);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void missingFileShowsFailureAndRetryAsksHostToRetry() {
        FlowDownloadFragmentDialog dialog = show("missing.apk");
        AtomicBoolean retried = new AtomicBoolean();
        dialog.setRetryCallback(() -> {
            retried.set(true);
            return kotlin.Unit.INSTANCE;
        });
        Wait.until(() -> view(dialog, R.id.retryButton).getVisibility() == View.VISIBLE);

        assertTrue(((TextView) view(dialog, R.id.statusText)).getText().toString().startsWith("下载失败"));
        assertEquals("发现新版本", ((TextView) view(dialog, R.id.titleText)).getText().toString());
        assertEquals(View.GONE, view(dialog, R.id.progressBar).getVisibility());
        assertFalse(new File(dialog.getViewModel().getApplication().getFilesDir(), "missing.apk").exists());

        view(dialog, R.id.retryButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(retried.get());
        assertFalse(dialog.getDownloadFinished());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelMarksTheDownloadFailedAndCloses() {
        FlowDownloadFragmentDialog dialog = show("missing.apk");
        view(dialog, R.id.cancelButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDownloadFailed());
        assertFalse(dialog.isAdded());
    }
}
