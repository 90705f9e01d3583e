/*
 * Wraps a click listener around a callback, handing it a position fixed when the handler is built.
 */
package listener;

import android.view.View;

public final class ViewClickHandler implements View.OnClickListener {

    public final ViewClickCallback callback;

    public final int pos;

    public ViewClickHandler(ViewClickCallback callback, int pos) {
        this.callback = callback;
        this.pos = pos;
    }

    @Override
    public void onClick(View v) {
        // The stored position is passed first, then the view that was clicked.
        this.callback.onItemClick(pos, v);
    }

    public interface ViewClickCallback {
        void onItemClick(int pos, View v);
    }

}
