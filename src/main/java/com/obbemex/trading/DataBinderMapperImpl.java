/*
 * Maps layout resource ids and view tags to generated ViewDataBinding classes for seven layouts,
 * and maps variable ids back to names. getDataBinder translates a layout id into a local code
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the matching binding.
 * getLayoutId and convertBrIdToString are reverse lookups over two lazily loaded holder classes.
 * collectDependencies returns two more mappers for layouts from other modules.
 */
package com.obbemex.trading;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obbemex.trading.databinding.ActivityCnicpreviewBindingImpl;
import com.obbemex.trading.databinding.ActivityUploadCnicactivityBindingImpl;
import com.obbemex.trading.databinding.FragmentEventsBindingImpl;
import com.obbemex.trading.databinding.FragmentMBOMBPBindingImpl;
import com.obbemex.trading.databinding.MboListBindingImpl;
import com.obbemex.trading.databinding.MboListHeaderBindingImpl;
import com.obbemex.trading.databinding.MboMainSectionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 7 and are all positive, because SparseIntArray.get returns 0 for an
   * unknown key and 0 therefore means "not handled here".
   */
  private static final int LAYOUT_ACTIVITYCNICPREVIEW = 1;

  private static final int LAYOUT_ACTIVITYUPLOADCNICACTIVITY = 2;

  private static final int LAYOUT_FRAGMENTEVENTS = 3;

  private static final int LAYOUT_FRAGMENTMBOMBP = 4;

  private static final int LAYOUT_MBOLIST = 5;

  private static final int LAYOUT_MBOLISTHEADER = 6;

  private static final int LAYOUT_MBOMAINSECTION = 7;

  /**
   * Sized for the seven layouts listed below; filled once when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cnicpreview, LAYOUT_ACTIVITYCNICPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_cnicactivity, LAYOUT_ACTIVITYUPLOADCNICACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_events, LAYOUT_FRAGMENTEVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_m_b_o_m_b_p, LAYOUT_FRAGMENTMBOMBP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mbo_list, LAYOUT_MBOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mbo_list_header, LAYOUT_MBOLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mbo_main_section, LAYOUT_MBOMAINSECTION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id not in the table gives 0, the if is skipped, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error, not as a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case builds a binding only when the tag equals that layout's "layout/<name>_0"
      // string, and otherwise throws with the tag that was received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCNICPREVIEW: {
          if("layout/activity_cnicpreview_0".equals(tag)) {
            return new ActivityCnicpreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cnicpreview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOADCNICACTIVITY: {
          if("layout/activity_upload_cnicactivity_0".equals(tag)) {
            return new ActivityUploadCnicactivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload_cnicactivity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTS: {
          if("layout/fragment_events_0".equals(tag)) {
            return new FragmentEventsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_events is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMBOMBP: {
          if("layout/fragment_m_b_o_m_b_p_0".equals(tag)) {
            return new FragmentMBOMBPBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_m_b_o_m_b_p is invalid. Received: " + tag);
        }
        case  LAYOUT_MBOLIST: {
          if("layout/mbo_list_0".equals(tag)) {
            return new MboListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mbo_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MBOLISTHEADER: {
          if("layout/mbo_list_header_0".equals(tag)) {
            return new MboListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mbo_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MBOMAINSECTION: {
          if("layout/mbo_main_section_0".equals(tag)) {
            return new MboMainSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mbo_main_section is invalid. Received: " + tag);
        }
      }
    }
    // Also reached by a local code that has no case, though every code placed in the table has
    // one.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check, null is returned for every layout id, so no binding is built from a
    // view array here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/mbo_list_0" returns R.layout.mbo_list; any string not in the map returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids other than 0 to 3, since SparseArray.get gives null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly the two mappers added below, in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.telvalio.backconnectsdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Its static block runs on first use, so the name table is built only when convertBrIdToString
   * is called.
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
   * Keys are the same tag strings that getDataBinder checks, so getLayoutId and getDataBinder
   * agree on the seven layouts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_cnicpreview_0", R.layout.activity_cnicpreview);
      sKeys.put("layout/activity_upload_cnicactivity_0", R.layout.activity_upload_cnicactivity);
      sKeys.put("layout/fragment_events_0", R.layout.fragment_events);
      sKeys.put("layout/fragment_m_b_o_m_b_p_0", R.layout.fragment_m_b_o_m_b_p);
      sKeys.put("layout/mbo_list_0", R.layout.mbo_list);
      sKeys.put("layout/mbo_list_header_0", R.layout.mbo_list_header);
      sKeys.put("layout/mbo_main_section_0", R.layout.mbo_main_section);
    }
  }
}
