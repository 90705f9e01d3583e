/*
 * Carries out the print-screen binding. Setting either view model raises its dirty bit, and
 * changes to the two LiveData it watches, the selected device and the printer status, come in
 * through onFieldChange as two more bits. executeBindings then refreshes only the sections whose
 * bits are set and moves each LiveData observation to the current view model's value. The print
 * button's listener is this binding itself, through ViewClickHandler, so a press lands in
 * onItemClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.cyletra.bulethoothdemoapplication.BR;
import com.cyletra.bulethoothdemoapplication.model.BleDevice;
import com.cyletra.bulethoothdemoapplication.utils.printer.PrinterStatus;
import com.cyletra.bulethoothdemoapplication.viewmodel.PrintEventViewModel;
import com.cyletra.bulethoothdemoapplication.viewmodel.SelectDeviceViewModel;

import listener.ViewClickHandler;
import listener.ViewClickHandler.ViewClickCallback;

/**
 * mDirtyFlags: 0x1 the selected device (LiveData slot 0), 0x2 the printer status (slot 1), 0x4
 * the print view model, 0x8 the device view model, 0x10 invalidateAll.
 */
public class FragmentPrintBindingImpl extends FragmentPrintBinding implements ViewClickCallback {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Built once in the constructor and attached to the button only on a full rebind.
   */
  @Nullable
  public final View.OnClickListener callback;

  public long mDirtyFlags = -1L;

  public FragmentPrintBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five tagged views: the root, the device's name and address, the status and the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public FragmentPrintBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observed LiveData: the selected device and the printer status.
    super(bindingComponent, root, 2
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (Button) bindings[4]
        , (TextView) bindings[3]
        );
    this.deviceAddress.setTag(null);
    this.deviceName.setTag(null);
    this.printButton.setTag(null);
    this.statusText.setTag(null);
    this.mainLayout = (LinearLayout) bindings[0];
    this.mainLayout.setTag(null);
    setRootTag(root);
    // The handler gets this binding as its callback and source id 1. It is built before
    // invalidateAll, so it is set whenever a pass attaches it.
    callback = new ViewClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 on its own passes both section masks and the listener test, so a full rebind
      // refreshes everything.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.printEventViewModel == variableId) {
      setPrintEventViewModel((PrintEventViewModel) variable);
    } else if (BR.viewmodel == variableId) {
      setViewmodel((SelectDeviceViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPrintEventViewModel(@Nullable PrintEventViewModel printEventViewModel) {
    this.mPrintEventViewModel = printEventViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.printEventViewModel);
    super.requestRebind();
  }

  @Override
  public void setViewmodel(@Nullable SelectDeviceViewModel viewmodel) {
    this.mViewmodel = viewmodel;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // LiveData changes arrive with BR._all; any other field id is ignored.
    if (fieldId != BR._all) {
      return false;
    }
    // Slot 0 is the selected device and slot 1 the printer status, matching the registration calls
    // in executeBindings. Returning true reports that the change matters.
    switch (localFieldId) {
      case 0:
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      case 1:
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot and zero under the lock, so changes during the pass are kept for the next one.
      mDirtyFlags = 0;
    }
    SelectDeviceViewModel viewmodel = mViewmodel;
    PrintEventViewModel printEventViewModel = mPrintEventViewModel;
    // 0x19 is 0x10, 0x8 and 0x1. For example, setViewmodel raises 0x8, so 0x8 & 0x19 is nonzero
    // and the device texts refresh, while 0x8 & 0x16 is zero and the status is left alone.
    if ((dirtyFlags & 0x19L) != 0) {
      MutableLiveData<BleDevice> selectedDevice = viewmodel != null ? viewmodel.getSelectedDevice() : null;
      // Switches slot 0 to the current view model's LiveData, or drops it when there is none, so a
      // later change of device raises 0x1.
      updateLiveDataRegistration(0, selectedDevice);
      // A null view model, LiveData or device along the chain clears both texts.
      BleDevice device = selectedDevice != null ? selectedDevice.getValue() : null;
      TextViewBindingAdapter.setText(this.deviceName, device != null ? device.getName() : null);
      TextViewBindingAdapter.setText(this.deviceAddress, device != null ? device.getAddress() : null);
    }
    // 0x16 is 0x10, 0x4 and 0x2: a full rebind, a new print view model or a status change.
    if ((dirtyFlags & 0x16L) != 0) {
      MutableLiveData<PrinterStatus> printerStatus = printEventViewModel != null ? printEventViewModel.getPrinterStatus() : null;
      // Registered the same way as slot 0; a status change raises 0x2.
      updateLiveDataRegistration(1, printerStatus);
      PrinterStatus status = printerStatus != null ? printerStatus.getValue() : null;
      TextViewBindingAdapter.setText(this.statusText, status != null ? status.getMsg() : null);
    }
    // The click listener is only attached on a full rebind.
    if ((dirtyFlags & 0x10L) != 0) {
      this.printButton.setOnClickListener(callback);
    }
  }

  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    // The field is read at press time, so a view model set after the listener was attached is
    // still used. The source id and view are ignored.
    PrintEventViewModel printEventViewModel = mPrintEventViewModel;
    if (printEventViewModel != null) {
      printEventViewModel.printStored();
    }
  }
}
