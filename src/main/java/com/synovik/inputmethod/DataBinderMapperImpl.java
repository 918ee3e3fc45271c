/*
 * Turns a layout resource ID plus its inflated root view into the matching ViewDataBinding for ten
 * layouts, and answers the reverse lookups. getDataBinder first maps the resource ID to a small
 * local code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the
 * expected "layout/<name>_0" string before constructing the binding class. getLayoutId goes from
 * that tag string back to the resource ID, and convertBrIdToString goes from a bindable-property
 * ID to its name. collectDependencies supplies two further mappers from other packages.
 */
package com.synovik.inputmethod;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synovik.inputmethod.databinding.ActivityEmojiContentBindingImpl;
import com.synovik.inputmethod.databinding.ActivityEmoticonContentBindingImpl;
import com.synovik.inputmethod.databinding.ActivityKeyboardSoundTryBindingImpl;
import com.synovik.inputmethod.databinding.ActivityKeyboardTryBindingImpl;
import com.synovik.inputmethod.databinding.ActivitySoundContentBindingImpl;
import com.synovik.inputmethod.databinding.ActivitySticker2ContentBindingImpl;
import com.synovik.inputmethod.databinding.ActivityThemeContentBindingImpl;
import com.synovik.inputmethod.databinding.ActivityThemeRecommendMoreBindingImpl;
import com.synovik.inputmethod.databinding.TryoutCharAdItemBindingImpl;
import com.synovik.inputmethod.databinding.TryoutCharTitleItemBindingImpl;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYEMOJICONTENT = 1;

  private static final int LAYOUT_ACTIVITYEMOTICONCONTENT = 2;

  private static final int LAYOUT_ACTIVITYKEYBOARDSOUNDTRY = 3;

  private static final int LAYOUT_ACTIVITYKEYBOARDTRY = 4;

  private static final int LAYOUT_ACTIVITYSOUNDCONTENT = 5;

  private static final int LAYOUT_ACTIVITYSTICKER2CONTENT = 6;

  private static final int LAYOUT_ACTIVITYTHEMECONTENT = 7;

  private static final int LAYOUT_ACTIVITYTHEMERECOMMENDMORE = 8;

  private static final int LAYOUT_TRYOUTCHARADITEM = 9;

  private static final int LAYOUT_TRYOUTCHARTITLEITEM = 10;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_emoji_content, LAYOUT_ACTIVITYEMOJICONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_emoticon_content, LAYOUT_ACTIVITYEMOTICONCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keyboard_sound_try, LAYOUT_ACTIVITYKEYBOARDSOUNDTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keyboard_try, LAYOUT_ACTIVITYKEYBOARDTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sound_content, LAYOUT_ACTIVITYSOUNDCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sticker2_content, LAYOUT_ACTIVITYSTICKER2CONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_theme_content, LAYOUT_ACTIVITYTHEMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_theme_recommend_more, LAYOUT_ACTIVITYTHEMERECOMMENDMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tryout_char_ad_item, LAYOUT_TRYOUTCHARADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tryout_char_title_item, LAYOUT_TRYOUTCHARTITLEITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_sound_content looks up to 5. The tag must then equal
    // "layout/activity_sound_content_0", and an ActivitySoundContentBindingImpl wraps the view. An
    // unknown ID gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Known layouts require a tag on the root view. A missing tag throws RuntimeException, while
      // a tag naming another layout or variant throws IllegalArgumentException from its case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so the final return null is reached only for IDs this
      // mapper does not know.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEMOJICONTENT: {
          if ("layout/activity_emoji_content_0".equals(tag)) {
            return new ActivityEmojiContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_emoji_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMOTICONCONTENT: {
          if ("layout/activity_emoticon_content_0".equals(tag)) {
            return new ActivityEmoticonContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_emoticon_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYBOARDSOUNDTRY: {
          if ("layout/activity_keyboard_sound_try_0".equals(tag)) {
            return new ActivityKeyboardSoundTryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_keyboard_sound_try is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYBOARDTRY: {
          if ("layout/activity_keyboard_try_0".equals(tag)) {
            return new ActivityKeyboardTryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_keyboard_try is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOUNDCONTENT: {
          if ("layout/activity_sound_content_0".equals(tag)) {
            return new ActivitySoundContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sound_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTICKER2CONTENT: {
          if ("layout/activity_sticker2_content_0".equals(tag)) {
            return new ActivitySticker2ContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sticker2_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHEMECONTENT: {
          if ("layout/activity_theme_content_0".equals(tag)) {
            return new ActivityThemeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_theme_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHEMERECOMMENDMORE: {
          if ("layout/activity_theme_recommend_more_0".equals(tag)) {
            return new ActivityThemeRecommendMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_theme_recommend_more is invalid. Received: " + tag);
        }
        case  LAYOUT_TRYOUTCHARADITEM: {
          if ("layout/tryout_char_ad_item_0".equals(tag)) {
            return new TryoutCharAdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tryout_char_ad_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRYOUTCHARTITLEITEM: {
          if ("layout/tryout_char_title_item_0".equals(tag)) {
            return new TryoutCharTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tryout_char_title_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-view overload returns null for a null or empty array before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even for a known layout this returns null once the first view's tag
      // passes the null check. A missing tag still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unrecognised tags both give 0. For example, "layout/activity_keyboard_try_0" gives
    // R.layout.activity_keyboard_try, but "layout/activity_keyboard_try_1" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for IDs outside 0 to 9, so an unknown ID yields null rather
    // than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds fresh mapper instances; capacity 2 matches the two added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kk.widget.DataBinderMapperImpl());
    return result;
  }

  /**
   * Index 0 is "_all", the entry that stands for every property. Indices 1 to 9 name the bindable
   * properties in alphabetical order.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "authorName");
      sKeys.put(2, "downloadPercent");
      sKeys.put(3, "downloadProgress");
      sKeys.put(4, "isGemsVisible");
      sKeys.put(5, "isGpDownloadVisible");
      sKeys.put(6, "isInputClearVisible");
      sKeys.put(7, "isProgressGroupVisible");
      sKeys.put(8, "isPurchaseGroupVisible");
      sKeys.put(9, "onClickListener");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string. Each key must equal the string its
   * getDataBinder case checks, so the tables and the switch change together. The nested class is
   * initialised only on first use, from getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_emoji_content_0", R.layout.activity_emoji_content);
      sKeys.put("layout/activity_emoticon_content_0", R.layout.activity_emoticon_content);
      sKeys.put("layout/activity_keyboard_sound_try_0", R.layout.activity_keyboard_sound_try);
      sKeys.put("layout/activity_keyboard_try_0", R.layout.activity_keyboard_try);
      sKeys.put("layout/activity_sound_content_0", R.layout.activity_sound_content);
      sKeys.put("layout/activity_sticker2_content_0", R.layout.activity_sticker2_content);
      sKeys.put("layout/activity_theme_content_0", R.layout.activity_theme_content);
      sKeys.put("layout/activity_theme_recommend_more_0", R.layout.activity_theme_recommend_more);
      sKeys.put("layout/tryout_char_ad_item_0", R.layout.tryout_char_ad_item);
      sKeys.put("layout/tryout_char_title_item_0", R.layout.tryout_char_title_item);
    }
  }
}
