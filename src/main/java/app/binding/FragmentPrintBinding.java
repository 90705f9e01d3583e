/*
 * Declares the print screen's binding: text views for the chosen device and the printer status, a
 * print button, and two view-model variables. The subclass reads the selected device from
 * SelectDeviceViewModel and the status from PrintEventViewModel, and a press of the button goes to
 * the print view model. Both inflate overloads end in inflateInternal with the print layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyletra.bulethoothdemoapplication.R;
import com.cyletra.bulethoothdemoapplication.viewmodel.PrintEventViewModel;
import com.cyletra.bulethoothdemoapplication.viewmodel.SelectDeviceViewModel;

/**
 * Binding for the print screen: the chosen device, the printer's status and the print button.
 */
public abstract class FragmentPrintBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceAddress;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final Button printButton;

  @NonNull
  public final TextView statusText;

  /**
   * Source of the printer-status text and the target of a print-button press; while it is null, a
   * press does nothing.
   */
  @Bindable
  public PrintEventViewModel mPrintEventViewModel;

  /**
   * Supplies the selected device whose name and address fill the two device texts.
   */
  @Bindable
  public SelectDeviceViewModel mViewmodel;

  public FragmentPrintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceAddress, TextView deviceName, Button printButton, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceAddress = deviceAddress;
    this.deviceName = deviceName;
    this.printButton = printButton;
    this.statusText = statusText;
  }

  /**
   * Implementations store the view model and mark its bit dirty so that the status text rebinds.
   */
  public abstract void setPrintEventViewModel(@Nullable PrintEventViewModel printEventViewModel);

  /**
   * Implementations store the device view model and mark its bit dirty so that the device texts
   * rebind.
   */
  public abstract void setViewmodel(@Nullable SelectDeviceViewModel viewmodel);

  @NonNull
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPrintBinding>inflateInternal(inflater, R.layout.fragment_print, root, attachToRoot, component);
  }
}
