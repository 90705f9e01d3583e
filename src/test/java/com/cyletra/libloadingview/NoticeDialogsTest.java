/*
 * Robolectric tests for the loading-view library's notice and loading dialogs, all hosted in one
 * FragmentActivity. The first notice dialog shows a single text and reports acceptance through its
 * listener. The second shows a title, renders HTML into a WebView and follows later changes to its
 * view model's message. It still shows its plain text view when no HTML is given. The loading
 * dialog is driven directly by showLoading, showSuccess and onFailed, with the failure path ending
 * in a toast.
 */
package com.cyletra.libloadingview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyletra.libloadingview.loadingview.DialogLoadingView;
import com.cyletra.libloadingview.loadingview.NoticeFragmentDialog;
import com.cyletra.libloadingview.loadingview.NoticeFragmentDialog2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogsTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void kickOutNoticeShowsTextAndCallsListenerOnAccept() {
        AtomicReference<NoticeFragmentDialog> accepted = new AtomicReference<>();
        // setListener returns the dialog, so it chains after newInstance. The listener's second
        // argument is the dialog that was accepted.
        NoticeFragmentDialog dialog = NoticeFragmentDialog.newInstance("您的账号已在其他设备登录")
                .setListener((a, d) -> accepted.set(d));
        dialog.show(activity.getSupportFragmentManager(), "");
        // Idling commits the fragment transaction, so the binding is populated before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals("您的账号已在其他设备登录", dialog.binding.contentText.getText().toString());
        // The accepted flag starts false and only flips through the button click below.
        assertFalse(dialog.isAccepted());
        // The click runs the listener synchronously, so the result can be asserted without idling
        // the looper.
        dialog.binding.button.performClick();
        assertSame(dialog, accepted.get());
        assertTrue(dialog.isAccepted());
    }

    @Test
    public void announcementShowsTitleAndHtmlAndAcceptCallsListener() {
        AtomicReference<NoticeFragmentDialog2> accepted = new AtomicReference<>();
        NoticeFragmentDialog2 dialog = NoticeFragmentDialog2.newInstance().setMessage("系统公告")
                .setHtml("<p>新版本已上线</p>").setListener((a, d) -> accepted.set(d));
        dialog.show(activity.getSupportFragmentManager(), "");
        ShadowLooper.idleMainLooper();

        // contentText2 is looked up by id from the binding root rather than through a binding
        // field.
        assertEquals("系统公告", ((android.widget.TextView) dialog.binding.getRoot().findViewById(R.id.contentText2)).getText().toString());
        assertEquals(View.VISIBLE, dialog.binding.wbContent.getVisibility());
        // The shadow WebView records the last loadData call, so a non-null value shows the HTML
        // was handed to the WebView.
        assertNotNull(shadowOf(dialog.binding.wbContent).getLastLoadData());
        dialog.viewModel.setMessage("公告已更新");
        // The message changes after the dialog is shown, and idling lets the observer push the new
        // text into the view.
        ShadowLooper.idleMainLooper();
        assertEquals("公告已更新", ((android.widget.TextView) dialog.binding.getRoot().findViewById(R.id.contentText2)).getText().toString());

        dialog.binding.button.performClick();
        assertSame(dialog, accepted.get());
    }

    @Test
    public void announcementWithoutContentShowsItsDialog() {
        NoticeFragmentDialog2 dialog = NoticeFragmentDialog2.newInstance().setMessage("系统公告");
        dialog.show(activity.getSupportFragmentManager(), "");
        ShadowLooper.idleMainLooper();

        // Without setHtml the dialog still shows, and the plain content view is visible instead.
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("系统公告", ((android.widget.TextView) dialog.binding.getRoot().findViewById(R.id.contentText2)).getText().toString());
        assertEquals(View.VISIBLE, dialog.binding.contentText.getVisibility());
    }

    @Test
    public void loadingDialogShowsWhileLoadingAndToastsFailure() {
        DialogLoadingView loading = new DialogLoadingView(activity).setMessage("加载中");
        // DialogLoadingView is not a fragment, so the dialog is showing straight after this call
        // with no looper idle.
        loading.showLoading();
        assertTrue(loading.getDialog().isShowing());
        loading.showSuccess();
        assertFalse(loading.getDialog().isShowing());

        loading.showLoading();
        // An IOException as the failure closes the dialog and produces the network-failure toast
        // asserted below.
        loading.onFailed(new IOException("timeout"));
        assertFalse(loading.getDialog().isShowing());
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
