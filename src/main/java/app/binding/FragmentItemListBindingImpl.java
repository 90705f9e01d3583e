/*
 * Carries out the list screen's binding, which has no variables and observes nothing. mapBindings
 * finds the root by its tag and the list by its id. Every dirty flag means only "not yet bound",
 * and executeBindings just clears the flags because there are no values to copy.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletra.bulethoothdemoapplication.R;

public class FragmentItemListBindingImpl extends FragmentItemListBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // The list is found by its id, into slot 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list, 1);
  }

  @NonNull
  public final FrameLayout mainLayout;

  public long mDirtyFlags = -1L;

  public FragmentItemListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root at 0 and, through sViewsWithIds, the list at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public FragmentItemListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, because no LiveData or observable is read.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    this.mainLayout = (FrameLayout) bindings[0];
    // Only the root's binding tag needs clearing; the list was found by its id.
    this.mainLayout.setTag(null);
    setRootTag(root);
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
      // One bit is enough because no change can be told apart from another.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // With nothing to set, clearing the flags is what makes hasPendingBindings return false after
    // a pass.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
