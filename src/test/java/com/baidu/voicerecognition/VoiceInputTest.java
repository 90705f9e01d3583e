/*
 * Drives voice input end to end under Robolectric. The view model starts the recognition dialog
 * for a result; the test builds that activity from the recorded intent, waits until it finishes,
 * and hands its result code and intent to handleActivityResult. EventManagerFactory.hear sets the
 * text the next recognition returns.
 */
package com.baidu.voicerecognition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.speech.EventManagerFactory;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.viewmodel.ASRUIViewModel;
import com.md.chinacpc.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {
    private ActivityController<FragmentActivity> page;
    private Fragment fragment;
    private ASRUIViewModel viewModel;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = page.get();
        fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "voice").commitNow();
        // The view model is scoped to the fragment; initRecognizer runs before it starts observing
        // the fragment's lifecycle.
        viewModel = new ViewModelProvider(fragment, new ViewModelProvider.AndroidViewModelFactory(activity.getApplication())).get(ASRUIViewModel.class);
        viewModel.initRecognizer(activity);
        fragment.getLifecycle().addObserver(viewModel);
    }

    /** The voice dialog covers the page while it listens, as on a device. */
    private String recognize(boolean cancel) {
        viewModel.startDialog(fragment);
        ShadowActivity.IntentForResult request = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult();
        // The started activity must be the dialog class, or the steps below would not be
        // exercising it.
        assertEquals(BaiduASRDigitalDialog.class.getName(), request.intent.getComponent().getClassName());
        // The page is paused while the dialog runs and resumed after it finishes, matching the
        // lifecycle a device gives.
        page.pause();
        BaiduASRDigitalDialog dialog = Robolectric.buildActivity(BaiduASRDigitalDialog.class, request.intent).setup().get();
        if (cancel) {
            dialog.findViewById(R.id.btn_asr_cancel).performClick();
        }
        // Without a cancel click, the dialog finishes on its own once recognition returns.
        Wait.until(dialog::isFinishing);
        page.resume();
        return viewModel.handleActivityResult(7899, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void voiceInputReturnsWhatWasHeardAndCancelReturnsNoResult() {
        EventManagerFactory.hear("明天上午查房");
        assertEquals("明天上午查房", recognize(false));

        EventManagerFactory.hear("不会被用到");
        // A cancel yields the fixed no-result text, and the primed text is never returned.
        assertEquals("没有结果", recognize(true));
    }

    @Test
    public void twoVoiceInputsWithThePagePausedBetweenEachComeBackOnce() {
        EventManagerFactory.hear("血压一百四十over九十");
        assertEquals("血压一百四十over九十", recognize(false));
        // An extra pause and resume between inputs must not replay the first result; the second
        // call returns only the new text.
        page.pause().resume();

        EventManagerFactory.hear("心率八十");
        assertEquals("心率八十", recognize(false));
    }
}
