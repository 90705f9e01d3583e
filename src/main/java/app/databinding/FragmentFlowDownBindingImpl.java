/*
 * Keeps the download screen's views in step with a DownloadViewModel. setViewModel, invalidateAll
 * and the per-LiveData change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the same lock, re-reads only the
 * LiveData whose bits are set, re-registers observers on them and writes their values into the
 * views. Bits 1 to 32 stand for LiveData slots 0 to 5, 64 for a new view model and 128 for a full
 * refresh, so either of the last two re-reads everything. Two listener classes forward button
 * clicks to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyletra.libdownload.R;
import com.cyletra.libdownload.viewmodel.DownloadViewModel;

import ids.BR;

public class FragmentFlowDownBindingImpl extends FlowDownloadBinding {
    @Nullable
    public static final SparseIntArray viewsWithIds;
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Cached click listeners, created on the first rebind that has a non-null view model and then
     * reused by pointing them at each new model.
     */
    public CancelClickListener cancelListener;
    public RetryClickListener retryListener;
    /**
     * Bit set of pending work, guarded by synchronizing on this; zero means no rebind is pending.
     */
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentFlowDownBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Locates the layout's 7 views into an array whose indexes the other constructor relies
        // on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    public FragmentFlowDownBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Index 0 is the root, 1 cancel, 2 retry, 3 progress bar, 4 status text, 5 title and 6 the
        // guideline; 6 is the number of LiveData slots watched.
        super(bindingComponent, root, 6, (Button) objects[1], (Button) objects[2], (TextView) objects[5], (Guideline) objects[6], (ProgressBar) objects[3], (TextView) objects[4]);
        // All bits set until invalidateAll below narrows the value to the full-refresh bit 128.
        this.mDirtyFlags = -1;
        this.cancelButton.setTag(null);
        this.retryButton.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings; with a null model every int shown becomes 0 and
        // every text null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 128 is part of every mask in executeBindings
            // and other bits would add nothing.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((DownloadViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DownloadViewModel viewModel) {
        super.mViewModel = viewModel;
        synchronized (this) {
            // Bit 64 is part of every mask in executeBindings, so a new model, or null, refreshes
            // every view and moves the LiveData observers to the new model's fields.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so this
        // order must match it; returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0:
                return this.onProgressChanged((LiveData) object, fieldId);
            case 1:
                return this.onCancelVisibilityChanged((MutableLiveData) object, fieldId);
            case 2:
                return this.onProgressVisibilityChanged((MutableLiveData) object, fieldId);
            case 3:
                return this.onTitleChanged((MutableLiveData) object, fieldId);
            case 4:
                return this.onMessageChanged((MutableLiveData) object, fieldId);
            case 5:
                return this.onButtonsVisibilityChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }

    public final boolean onProgressChanged(LiveData<Integer> progress, int fieldId) {
        // Only BR._all marks the slot dirty. Any other field id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as onProgressChanged, with bit 2 for slot 1; the methods below use bits 4, 8,
     * 16 and 32 for slots 2 to 5.
     */
    public final boolean onCancelVisibilityChanged(MutableLiveData<Integer> cancelVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean onProgressVisibilityChanged(MutableLiveData<Integer> progressVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public final boolean onTitleChanged(MutableLiveData<String> title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public final boolean onMessageChanged(MutableLiveData<String> message, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    public final boolean onButtonsVisibilityChanged(MutableLiveData<Integer> buttonsVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving while the views are
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FragmentFlowDownBindingImpl.RetryClickListener retryClick = null;
        LiveData<String> viewModelMessageLiveData = null;
        FragmentFlowDownBindingImpl.CancelClickListener cancelClick = null;
        LiveData<Integer> viewModelProgressVisibilityLiveData = null;
        LiveData<Integer> viewModelProgressLiveData = null;
        // Defaults kept when the model or a LiveData is null: 0 for ints and null for strings.
        int viewModelProgressVisibilityGetValue = 0;
        LiveData<Integer> viewModelButtonsVisibilityLiveData = null;
        LiveData<String> viewModelTitleLiveData = null;
        LiveData<Integer> viewModelCancelVisibilityLiveData = null;
        int viewModelProgressGetValue = 0;
        int viewModelCancelVisibilityGetValue = 0;
        int viewModelButtonsVisibilityGetValue = 0;
        String viewModelMessageGetValue = null;
        String viewModelTitleGetValue = null;
        DownloadViewModel viewModel = this.mViewModel;
        // Example: flags 64 after setViewModel pass every test below, while flags 8 after a title
        // change pass only the title mask 200, which is 128, 64 and 8.
        if ((255 & dirtyFlags) != 0) {
            if ((193 & dirtyFlags) != 0) {
                viewModelProgressLiveData = viewModel != null ? viewModel.getProgress() : null;
                // Re-registering slot 0 stops observing any earlier LiveData and observes the
                // current one, or none if it is null.
                updateLiveDataRegistration(0, viewModelProgressLiveData);
                // safeUnbox turns a null Integer into 0, so a LiveData with no value yet shows
                // progress 0.
                viewModelProgressGetValue = ViewDataBinding.safeUnbox(viewModelProgressLiveData != null ? viewModelProgressLiveData.getValue() : null);
            }
            // Listeners are refreshed only for a new model or a full refresh; with a null model
            // both stay null and the buttons' click listeners are cleared further down.
            if (((192 & dirtyFlags) != 0) && (viewModel != null)) {
                FragmentFlowDownBindingImpl.RetryClickListener retryClickListener = this.retryListener;
                if (retryClickListener == null) {
                    this.retryListener = new RetryClickListener();
                    retryClickListener = this.retryListener;
                }
                retryClick = retryClickListener.setViewModel(viewModel);
                FragmentFlowDownBindingImpl.CancelClickListener cancelClickListener = this.cancelListener;
                if (cancelClickListener == null) {
                    cancelClickListener = new CancelClickListener();
                    this.cancelListener = cancelClickListener;
                }
                cancelClick = cancelClickListener.setViewModel(viewModel);
            }
            if ((194 & dirtyFlags) != 0) {
                viewModelCancelVisibilityLiveData = viewModel != null ? viewModel.getCancelVisibility() : null;
                updateLiveDataRegistration(1, viewModelCancelVisibilityLiveData);
                viewModelCancelVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelCancelVisibilityLiveData != null ? viewModelCancelVisibilityLiveData.getValue() : null);
            }
            if ((196 & dirtyFlags) != 0) {
                viewModelProgressVisibilityLiveData = viewModel != null ? viewModel.getProgressVisibility() : null;
                updateLiveDataRegistration(2, viewModelProgressVisibilityLiveData);
                viewModelProgressVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelProgressVisibilityLiveData != null ? viewModelProgressVisibilityLiveData.getValue() : null);
            }
            if ((200 & dirtyFlags) != 0) {
                viewModelTitleLiveData = viewModel != null ? viewModel.getTitle() : null;
                updateLiveDataRegistration(3, viewModelTitleLiveData);
                viewModelTitleGetValue = viewModelTitleLiveData != null ? viewModelTitleLiveData.getValue() : null;
            }
            if ((208 & dirtyFlags) != 0) {
                viewModelMessageLiveData = viewModel != null ? viewModel.getMessage() : null;
                updateLiveDataRegistration(4, viewModelMessageLiveData);
                viewModelMessageGetValue = viewModelMessageLiveData != null ? viewModelMessageLiveData.getValue() : null;
            }
            if ((224 & dirtyFlags) != 0) {
                viewModelButtonsVisibilityLiveData = viewModel != null ? viewModel.getButtonsVisibility() : null;
                updateLiveDataRegistration(5, viewModelButtonsVisibilityLiveData);
                viewModelButtonsVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelButtonsVisibilityLiveData != null ? viewModelButtonsVisibilityLiveData.getValue() : null);
            }
        }
        if ((dirtyFlags & 192) != 0) {
            this.cancelButton.setOnClickListener(cancelClick);
            this.retryButton.setOnClickListener(retryClick);
        }
        if ((dirtyFlags & 194) != 0) {
            this.cancelButton.setVisibility(viewModelCancelVisibilityGetValue);
        }
        if ((224 & dirtyFlags) != 0) {
            // The buttonsVisibility value drives the retry button and both text views together,
            // while the cancel button follows its own LiveData.
            this.retryButton.setVisibility(viewModelButtonsVisibilityGetValue);
            this.titleText.setVisibility(viewModelButtonsVisibilityGetValue);
            this.statusText.setVisibility(viewModelButtonsVisibilityGetValue);
        }
        if ((dirtyFlags & 200) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 193) != 0) {
            // Progress is written on its own bit, so a progress change leaves the other views
            // untouched.
            this.progressBar.setProgress(viewModelProgressGetValue);
        }
        if ((dirtyFlags & 196) != 0) {
            this.progressBar.setVisibility(viewModelProgressVisibilityGetValue);
        }
        if ((dirtyFlags & 208) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelMessageGetValue);
        }
    }

    /**
     * Forwards retry clicks to the model's onRetryClick; setViewModel returns null for a null
     * model so its result can go straight to setOnClickListener.
     */
    public static class RetryClickListener implements View.OnClickListener {
        public DownloadViewModel viewModel;

        public RetryClickListener setViewModel(DownloadViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onRetryClick(view);
        }
    }

    /**
     * Same forwarding for the cancel button, calling onCancelClick.
     */
    public static class CancelClickListener implements View.OnClickListener {
        public DownloadViewModel viewModel;

        public CancelClickListener setViewModel(DownloadViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onCancelClick(view);
        }
    }

    static {
        // Registers the guideline at index 6, matching the cast of objects[6] in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guideline2, 6);
    }
}
