package com.telvalio.backconnectsdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvalio.backconnectsdk.databinding.BcTabBarBindingImpl;
import com.telvalio.backconnectsdk.databinding.FragmentOptionSheetDialogBindingImpl;
import com.telvalio.backconnectsdk.databinding.SingleBcOptionSheetDialogOptionItemBindingImpl;
import com.telvalio.backconnectsdk.databinding.SingleBcTabBarItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this library's layout resource ids and root tags to their binding classes. The app's
 * DataBinderMapperImpl lists it among its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BCTABBAR = 1;

  private static final int LAYOUT_FRAGMENTOPTIONSHEETDIALOG = 2;

  private static final int LAYOUT_SINGLEBCOPTIONSHEETDIALOGOPTIONITEM = 3;

  private static final int LAYOUT_SINGLEBCTABBARITEM = 4;

  /**
   * SparseIntArray returns 0 for missing keys, which is why the local ids start at 1 and are
   * tested with > 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bc_tab_bar, LAYOUT_BCTABBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_option_sheet_dialog, LAYOUT_FRAGMENTOPTIONSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_bc_option_sheet_dialog_option_item, LAYOUT_SINGLEBCOPTIONSHEETDIALOGOPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_bc_tab_bar_item, LAYOUT_SINGLEBCTABBARITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout not listed here maps to 0, so the method returns null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BCTABBAR: {
          if("layout/bc_tab_bar_0".equals(tag)) {
            return new BcTabBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bc_tab_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPTIONSHEETDIALOG: {
          if("layout/fragment_option_sheet_dialog_0".equals(tag)) {
            return new FragmentOptionSheetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_option_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGLEBCOPTIONSHEETDIALOGOPTIONITEM: {
          if("layout/single_bc_option_sheet_dialog_option_item_0".equals(tag)) {
            return new SingleBcOptionSheetDialogOptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for single_bc_option_sheet_dialog_option_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGLEBCTABBARITEM: {
          if("layout/single_bc_tab_bar_item_0".equals(tag)) {
            return new SingleBcTabBarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for single_bc_tab_bar_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // None of these layouts bind several root views.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. Returns 0 for a null or unknown tag.
   */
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
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Must mirror the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "option");
      sKeys.put(2, "position");
      sKeys.put(3, "tabText");
    }
  }

  /**
   * Keys must be the same tag strings that getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/bc_tab_bar_0", R.layout.bc_tab_bar);
      sKeys.put("layout/fragment_option_sheet_dialog_0", R.layout.fragment_option_sheet_dialog);
      sKeys.put("layout/single_bc_option_sheet_dialog_option_item_0", R.layout.single_bc_option_sheet_dialog_option_item);
      sKeys.put("layout/single_bc_tab_bar_item_0", R.layout.single_bc_tab_bar_item);
    }
  }
}
