/*
 * Maps layout resource ids to their data binding classes for three fragment layouts. getDataBinder
 * first turns the resource id into a small internal constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * then checks the root view's tag before constructing the matching binding. getLayoutId runs the
 * reverse path from tag to resource id, and convertBrIdToString turns binding variable ids into
 * names. The tag strings in getDataBinder and in InnerLayoutIdLookup must stay identical for the
 * two directions to agree.
 */
package com.cyletra.bulethoothdemoapplication;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.FragmentItemBindingImpl;
import app.binding.FragmentItemListBindingImpl;
import app.binding.FragmentPrintBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTITEM = 1;

  private static final int LAYOUT_FRAGMENTITEMLIST = 2;

  private static final int LAYOUT_FRAGMENTPRINT = 3;

  /**
   * Keys are R.layout ids, and values start at 1 so that 0 can mean an unknown layout.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item, LAYOUT_FRAGMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_list, LAYOUT_FRAGMENTITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_print, LAYOUT_FRAGMENTPRINT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so layouts not listed here fall through to
    // return null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which layout variant the view was inflated from. A known layout with no
      // tag, or with a different tag, is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTITEM: {
          if ("layout/fragment_item_0".equals(tag)) {
            return new FragmentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMLIST: {
          if ("layout/fragment_item_list_0".equals(tag)) {
            return new FragmentItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRINT: {
          if ("layout/fragment_print_0".equals(tag)) {
            return new FragmentPrintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_print is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup, so views[0] is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags return 0, the same value the layout lookup uses for no match.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the base adapters mapper so that layouts and ids it knows are also resolved through
    // this mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 names the catch-all entry, and the other ids name binding variables used by the
      // layouts.
      sKeys.put(0, "_all");
      sKeys.put(1, "device");
      sKeys.put(2, "printEventViewModel");
      sKeys.put(3, "viewmodel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_item_0", R.layout.fragment_item);
      sKeys.put("layout/fragment_item_list_0", R.layout.fragment_item_list);
      sKeys.put("layout/fragment_print_0", R.layout.fragment_print);
    }
  }
}
