/*
 * Replaces LocalActivityManager's start and destroy with Robolectric controllers kept by id.
 * startActivity builds and resumes an activity once per id, and destroyActivity removes the id and
 * runs pause, stop and destroy. The dispatch methods do nothing, so the host's lifecycle is not
 * passed on to the embedded activities.
 */
package testing;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part of LocalActivityManager, which Robolectric's ActivityThread cannot run: each
 * embedded activity is started (not shown in a window of its own) and its window handed back, as
 * on a device.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        // A repeated id returns the existing window, and a different intent for that id is not
        // delivered.
        ActivityController<? extends Activity> controller = started.get(id);
        if (controller == null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // No saved state is passed, and the activity is resumed but never made visible.
            controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
            started.put(id, controller);
        }
        return controller.get().getWindow();
    }

    @Implementation
    protected Window destroyActivity(String id, boolean finish) {
        ActivityController<? extends Activity> controller = started.remove(id);
        if (controller == null) {
            // An unknown or already destroyed id gives null.
            return null;
        }
        controller.pause().stop().destroy();
        return controller.get().getWindow();
    }

    @Implementation
    protected void dispatchCreate(Bundle state) {
    }

    @Implementation
    protected void dispatchResume() {
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
    }

    @Implementation
    protected void dispatchStop() {
    }
}
