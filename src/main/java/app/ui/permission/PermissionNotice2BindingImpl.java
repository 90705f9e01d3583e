/*
 * Binds the second permission notice layout: the view model's LiveData text is shown in
 * contentText2 and button clicks go to the view model's onButtonClick. Each change sets a bit in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings then takes the bits and
 * updates only the views they concern. The text LiveData sits in local slot 0, so its changes come
 * back through onFieldChange as bit 0x1.
 */
package app.ui.permission;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.cyletra.libloadingview.R;

import binding.BR;
import listener.ViewClickHandler;
import listener.ViewClickHandler.ViewClickCallback;
import viewmodel.NoticeViewModel;

public class PermissionNotice2BindingImpl extends PermissionNotice2Binding implements ViewClickCallback {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 0 to 2 are not listed here. The constructor reads them as the root layout,
    // contentText2 and button, filling the 10 slots mapBindings is given.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.relativeLayout, 3);
    sViewsWithIds.put(R.id.imageview, 4);
    sViewsWithIds.put(R.id.checkbox, 5);
    sViewsWithIds.put(R.id.rl_content, 6);
    sViewsWithIds.put(R.id.contentText, 7);
    sViewsWithIds.put(R.id.wb_content, 8);
    sViewsWithIds.put(R.id.guideline2, 9);
  }
  // views
  @NonNull
  public final ConstraintLayout mainLayout;
  @NonNull
  public final TextView contentText2;
  // listeners
  @Nullable
  public final View.OnClickListener callback;

  /**
   * Bit 0x1 means the text LiveData changed, 0x2 a new view model, 0x4 a full redo. The
   * constructor's invalidateAll replaces the initial -1 with 0x4.
   */
  public long mDirtyFlags = -1L;

  public PermissionNotice2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public PermissionNotice2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The value 1 reserves the single observable slot used for the view model's text LiveData.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[2]
        , (android.widget.CheckBox) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.webkit.WebView) bindings[8]
        );
    this.button.setTag(null);
    this.mainLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mainLayout.setTag(null);
    this.contentText2 = (android.widget.TextView) bindings[1];
    this.contentText2.setTag(null);
    setRootTag(root);
    // listeners
    callback = new ViewClickHandler(this, 1);
    // Schedules the first full binding with flag 0x4, which also installs the click listener.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((NoticeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable NoticeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onViewModelDataChanged((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  public final boolean onViewModelDataChanged(MutableLiveData<String> ViewModelData, int fieldId) {
    // Only a whole-value change (BR._all) marks the text dirty. Other field ids are reported as
    // unhandled.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so changes arriving while views update set
    // fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<String> viewModelText = null;
    NoticeViewModel viewModel = mViewModel;
    java.lang.String viewModelValueText = null;

    // Any bit re-reads the text. After setViewModel (0x2) the new model's LiveData is registered
    // in slot 0 in place of the old one. With no model or no LiveData the text becomes null.
    if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
              // read viewModel.text
              viewModelText = viewModel.text;
            }
        updateLiveDataRegistration(0, viewModelText);


            if (viewModelText != null) {
              // read viewModel.text.getValue()
              viewModelValueText = viewModelText.getValue();
            }
    }
    // Callback never changes after construction, so the listener is reattached only on a full
    // invalidation.
    if ((dirtyFlags & 0x4L) != 0) {

      this.button.setOnClickListener(callback);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText2, viewModelValueText);
    }
  }

  @Override
  public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
    NoticeViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // Clicks do nothing while no view model is set. sourceId is not consulted.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.onButtonClick();
    }
  }
}
