/*
 * Resolves data-binding objects for the two permission-notice dialog layouts. getDataBinder maps a
 * layout resource id to code 1 or 2 through layoutIdToCode and requires the root view's tag to be
 * exactly the matching "layout/..._0" string. It then constructs PermissionNoticeBindingImpl or
 * PermissionNotice2BindingImpl. getLayoutId reverses the tag-to-layout mapping,
 * convertBrIdToString turns binding ids 0 and 1 into names, and collectDependencies adds the
 * base-adapters mapper. The static tables are built once at class load and never changed
 * afterwards.
 */
package com.cyletra.libloadingview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.permission.PermissionNotice2BindingImpl;
import app.ui.permission.PermissionNoticeBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIdToCode = new SparseIntArray(2);
  static {
    layoutIdToCode.put(R.layout.fragment_permission_notice_dialog, 1);
    layoutIdToCode.put(R.layout.fragment_permission_notice_dialog2, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An id not in the table reads as 0, skips the block and gives null; any layout other than the
    // two dialog layouts takes this path.
    int id = layoutIdToCode.get(layoutId);
    if(id > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag check picks the binding class, so a dialog2 layout whose view carries the first
      // dialog's tag throws rather than binding the wrong class.
      switch(id) {
        case  1: {
          if("layout/fragment_permission_notice_dialog_0".equals(tag)) {
            return new PermissionNoticeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_notice_dialog is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_permission_notice_dialog2_0".equals(tag)) {
            return new PermissionNotice2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_notice_dialog2 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Both branches end in null; the tag check only rejects untagged roots of a known layout.
    int id = layoutIdToCode.get(layoutId);
    if(id > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, the same value used for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);
    static {
      sKeys.put("layout/fragment_permission_notice_dialog_0", R.layout.fragment_permission_notice_dialog);
      sKeys.put("layout/fragment_permission_notice_dialog2_0", R.layout.fragment_permission_notice_dialog2);
    }
  }
}
