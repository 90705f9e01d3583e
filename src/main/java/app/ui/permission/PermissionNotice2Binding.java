/*
 * Declares the views and view model slot for the data-bound layout
 * fragment_permission_notice_dialog2 and leaves the binding logic to a subclass. inflate builds an
 * instance by passing the layout to ViewDataBinding.inflateInternal. The subclass then keeps its
 * views in step with the NoticeViewModel given to setViewModel.
 */
package app.ui.permission;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyletra.libloadingview.R;

import viewmodel.NoticeViewModel;

public abstract class PermissionNotice2Binding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final WebView wbContent;

  /**
   * The implementation writes this in setViewModel and reads it during binding and on clicks.
   * Assigning the field directly schedules no rebind.
   */
  @Bindable
  public NoticeViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will watch. The
   * view arguments are taken from the bindings array mapped out of the inflated layout.
   */
  public PermissionNotice2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, CheckBox checkBox, TextView contentText, Guideline guideline,
      ImageView imageview, RelativeLayout relativeLayout, RelativeLayout rlContent,
      WebView wbContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.checkBox = checkBox;
    this.contentText = contentText;
    this.rlContent = rlContent;
    this.wbContent = wbContent;
  }

  public abstract void setViewModel(@Nullable NoticeViewModel viewModel);

  @NonNull
  public static PermissionNotice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionNotice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overload lets a caller supply its own binding component instead of the
    // default one.
    return ViewDataBinding.<PermissionNotice2Binding>inflateInternal(inflater, R.layout.fragment_permission_notice_dialog2, root, attachToRoot, component);
  }
}
