/*
 * Declares the binding for the download screen layout: it holds the cancel and retry buttons, the
 * progress bar and the two text views of that layout, plus the bound DownloadViewModel. Pushing
 * view-model values into those views is left to a subclass through setViewModel. Callers get an
 * instance from inflate, which loads R.layout.fragment_flow_down and casts the result to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyletra.libdownload.R;
import com.cyletra.libdownload.viewmodel.DownloadViewModel;

public abstract class FlowDownloadBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button retryButton;
    /**
     * Current view model, null until setViewModel runs; the subclass reads it on each rebind.
     */
    @Bindable
    public DownloadViewModel mViewModel;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView titleText;

    /**
     * The view arguments arrive already located in the inflated layout; the super call reserves
     * _localFieldCount slots for observed LiveData.
     */
    public FlowDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, Button retryButton, TextView titleText, Guideline guideline2, ProgressBar progressBar, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.retryButton = retryButton;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    @NonNull
    public static FlowDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component so callers without one of their own share the
        // four-argument path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FlowDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FlowDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_flow_down, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable DownloadViewModel viewModel);
}
