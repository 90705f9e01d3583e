package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Stand-in for the data-binding runtime's base binding: finds a layout's views by their binding
 * tags and ids, runs the subclass's bindings on the main thread when something changed, and
 * watches the LiveData the bindings read, with the lifecycle owner, so that a new value runs them
 * again (field id 0, BR._all). While the owner is not started the bindings wait for its start.
 */
public abstract class ViewDataBinding {
    private final View root;
    private final LiveData<?>[] liveData;
    private final Observer<?>[] observers;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LifecycleOwner lifecycleOwner;
    private boolean pendingRebind;
    private boolean rebindHalted;

    /**
     * Binds as soon as the post runs. The library's runnable first waits until the root is
     * attached to a window, which this stub does not check.
     */
    private final Runnable rebindRunnable = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };

    /**
     * Only a rebind stopped by requestRebind runs here. The library's start listener runs
     * executePendingBindings on every ON_START.
     */
    private final LifecycleEventObserver startListener = (source, event) -> {
        if (event == Lifecycle.Event.ON_START && rebindHalted) {
            rebindHalted = false;
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.liveData = new LiveData<?>[localFieldCount];
        this.observers = new Observer<?>[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        if (lifecycleOwner != null && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            rebindHalted = true;
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // Posted to a Handler on the main looper; the library posts a Choreographer frame callback
        // on current Android versions.
        handler.post(rebindRunnable);
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(startListener);
        }
        lifecycleOwner = owner;
        for (int i = 0; i < liveData.length; i++) {
            if (liveData[i] != null) {
                removeObserver(i);
                observe(i);
            }
        }
        if (owner != null) {
            owner.getLifecycle().addObserver(startListener);
        }
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        if (liveData[localFieldId] == observable) {
            return false;
        }
        if (liveData[localFieldId] != null) {
            removeObserver(localFieldId);
        }
        liveData[localFieldId] = observable;
        if (observable != null) {
            observe(localFieldId);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void removeObserver(int localFieldId) {
        if (observers[localFieldId] != null) {
            ((LiveData<Object>) liveData[localFieldId]).removeObserver((Observer<Object>) observers[localFieldId]);
        }
    }

    @SuppressWarnings("unchecked")
    private void observe(int localFieldId) {
        if (lifecycleOwner == null) {
            return;
        }
        if (observers[localFieldId] == null) {
            observers[localFieldId] = (Observer<Object>) value -> {
                if (onFieldChange(localFieldId, liveData[localFieldId], 0)) {
                    requestRebind();
                }
            };
        }
        ((LiveData<Object>) liveData[localFieldId]).observe(lifecycleOwner, (Observer<Object>) observers[localFieldId]);
    }

    /**
     * Only property-change callbacks would hear of this, and none are registered in this app.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    /**
     * Marks the root as bound; only DataBindingUtil.getBinding reads that mark, and nothing here
     * asks for it.
     */
    protected void setRootTag(View view) {
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View bound = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, bound, layoutId);
    }

    /**
     * The views of a bound layout: the root's "layout/name_N" tag and "binding_N" tags give their
     * index, other views are placed by viewsWithIds.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String tagString = tag instanceof String ? (String) tag : "";
        int index = -1;
        if (isRoot && tagString.startsWith("layout")) {
            // A root tag starting with "layout" whose end after the last underscore is not a
            // number throws here. The library checks for digits first.
            index = Integer.parseInt(tagString.substring(tagString.lastIndexOf('_') + 1));
        } else if (tagString.startsWith("binding_")) {
            index = Integer.parseInt(tagString.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /**
     * Layouts included by a bound layout; none of this app's layouts include one.
     */
    public static class IncludedLayouts {
    }
}
