/*
 * Resolves data-binding objects for the fragment_flow_down layout. getDataBinder turns a layout
 * resource id into a small internal code through layoutIdToCode, checks the root view's tag, and
 * builds FragmentFlowDownBindingImpl only when the tag matches. getLayoutId and
 * convertBrIdToString are the reverse lookups: from tag string to layout id, and from binding
 * property id to name. collectDependencies hands back the base-adapters mapper alongside this one.
 * All tables are static, filled once when the classes load, and only read afterwards.
 */
package com.cyletra.libdownload;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.FragmentFlowDownBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get yields 0 for absent keys, so codes start at 1 and 0 means the layout is not
   * one of this module's.
   */
  public static final SparseIntArray layoutIdToCode = new SparseIntArray(1);
  static {
    layoutIdToCode.put(R.layout.fragment_flow_down, 1);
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
    int id = layoutIdToCode.get(layoutId);
    if(id > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(id) {
        case  1: {
          // A known layout with any other tag throws instead of returning null.
          if("layout/fragment_flow_down_0".equals(tag)) {
            return new FragmentFlowDownBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_flow_down is invalid. Received: " + tag);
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
    int id = layoutIdToCode.get(layoutId);
    // No layout here has multiple roots, so after the tag check this always returns null.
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0 or 1.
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
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);
    static {
      sKeys.put("layout/fragment_flow_down_0", R.layout.fragment_flow_down);
    }
  }
}
