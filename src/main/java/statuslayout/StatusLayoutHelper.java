/*
 * bind finds or makes a white overlay holding a spinner and a message view, and wraps it in a
 * StatusLayout that switches between loading, error and hidden. Each StatusLayout keeps its own
 * retry action, and the one that last showed an error owns the tap. StatusLayout expects the
 * spinner at child 0 and the text at child 1.
 */
package statuslayout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows loading or a failure over a container's content; tapping the failure retries.
 */
public class StatusLayoutHelper {
    private static final StatusLayoutHelper INSTANCE = new StatusLayoutHelper();

    public static StatusLayoutHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The container keeps one overlay, shared by everything bound to it.
     */
    public StatusLayout bind(View container) {
        // The container must be a ViewGroup; any other view fails this cast.
        ViewGroup group = (ViewGroup) container;
        FrameLayout overlay = group.findViewWithTag(StatusLayout.TAG);
        if (overlay == null) {
            overlay = new FrameLayout(container.getContext());
            overlay.setTag(StatusLayout.TAG);
            // Clickable so that touches on the overlay do not reach the content below, even while
            // loading.
            overlay.setClickable(true);
            overlay.setBackgroundColor(0xFFFFFFFF);
            ProgressBar progress = new ProgressBar(container.getContext());
            overlay.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView error = new TextView(container.getContext());
            error.setGravity(Gravity.CENTER);
            overlay.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            overlay.setVisibility(View.GONE);
            // Added last, so it is drawn above the existing children; bringToFront later keeps it
            // on top if more views are added.
            group.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return new StatusLayout(overlay);
    }

    public static class StatusLayout {
        static final String TAG = "status_layout";
        private final FrameLayout overlay;
        private Runnable retry;

        StatusLayout(FrameLayout overlay) {
            this.overlay = overlay;
        }

        public StatusLayout onRetry(Runnable retry) {
            this.retry = retry;
            return this;
        }

        public void showLoading() {
            // Removing the listener stops a tap during loading from retrying, while the overlay
            // stays clickable and still swallows it.
            overlay.setOnClickListener(null);
            overlay.getChildAt(0).setVisibility(View.VISIBLE);
            overlay.getChildAt(1).setVisibility(View.GONE);
            overlay.setVisibility(View.VISIBLE);
            overlay.bringToFront();
        }

        public void showContent() {
            overlay.setVisibility(View.GONE);
        }

        public void showError(String message) {
            overlay.getChildAt(0).setVisibility(View.GONE);
            TextView error = (TextView) overlay.getChildAt(1);
            // A null message falls back to a default failure text; the retry hint is always
            // appended on a new line.
            error.setText((message == null ? "加载失败" : message) + "\n点击重试");
            error.setVisibility(View.VISIBLE);
            overlay.setOnClickListener(v -> {
                // retry is read at tap time, so an onRetry set after showError still applies.
                if (retry != null) {
                    retry.run();
                }
            });
            overlay.setVisibility(View.VISIBLE);
            overlay.bringToFront();
        }
    }
}
