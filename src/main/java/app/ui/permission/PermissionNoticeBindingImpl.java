/*
 * Binds the first permission notice layout, whose only binding is a button click listener that
 * forwards to the view model's onButtonClick. Changes are kept as bits in mDirtyFlags and applied
 * in executeBindings after requestRebind. No observable fields are watched, so onFieldChange
 * always returns false.
 */
package app.ui.permission;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyletra.libloadingview.R;

import binding.BR;
import listener.ViewClickHandler;
import listener.ViewClickHandler.ViewClickCallback;
import viewmodel.NoticeViewModel;

public class PermissionNoticeBindingImpl extends PermissionNoticeBinding implements ViewClickCallback {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 0 and 1 are not listed. The constructor takes them as the root layout and the button,
    // giving the 7 slots mapBindings fills.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkbox, 2);
    sViewsWithIds.put(R.id.rl_content, 3);
    sViewsWithIds.put(R.id.contentText, 4);
    sViewsWithIds.put(R.id.wb_content, 5);
    sViewsWithIds.put(R.id.guideline2, 6);
  }
  // views
  @NonNull
  public final ConstraintLayout mainLayout;
  // listeners
  @Nullable
  public final View.OnClickListener callback;

  /**
   * Bit 0x1 marks a new view model and 0x2 a full invalidation. invalidateAll in the constructor
   * overwrites the initial -1.
   */
  public long mDirtyFlags = -1L;

  public PermissionNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public PermissionNoticeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The value 0 means no local fields are observed, which is why onFieldChange has no cases.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.webkit.WebView) bindings[5]
        );
    this.button.setTag(null);
    this.mainLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mainLayout.setTag(null);
    setRootTag(root);
    // listeners
    callback = new ViewClickHandler(this, 1);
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
      mDirtyFlags = 2L;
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
      // executeBindings does not use the model, so this bit alone changes no view. The model is
      // read at click time.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock keeps invalidations that arrive during binding for the
    // next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only a full invalidation reattaches the listener. setViewModel needs no reattach because
    // onItemClick reads mViewModel on each click.
    if ((dirtyFlags & 0x2L) != 0) {

      this.button.setOnClickListener(callback);
    }
  }

  @Override
  public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
    NoticeViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // With no view model set, a click does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.onButtonClick();
    }
  }
}
