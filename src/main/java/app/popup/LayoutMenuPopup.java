/*
 * Menu popup with four keyboard layouts: normal, split, one-handed and floating. When built, it
 * binds the four rows, tints their texts and icons with the theme color, and hides the split row
 * unless the input board is shown. It then marks the current mode, checking one-handed first, then
 * split, then float, and otherwise normal. A tap clears the other modes through InputPreferences
 * and FeatureFlags, turns on the chosen one, refreshes the keyboard and logs an event. Most
 * branches then call release, which drops the rows and hides the menu and layout boards.
 */
package app.popup;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import app.common.Analytics;
import app.emoji.InputPreferences;
import com.bralerix.app.consts.FeatureFlags;
import app.graphics.DensityUtils;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import service.ServiceLocator;
import service.ServiceType;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ikeyboarduirestruct.pageddragdropgrid.SettingsLinearLayout;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import keyboard.board.KeyboardInputModule;

import theme.ThemeManager;

public class LayoutMenuPopup extends PopupHolder implements View.OnClickListener {
   private ViewGroup normalItem;
   private ViewGroup splitItem;
   private ViewGroup oneHandItem;
   private ViewGroup floatItem;
   protected AppCompatTextView normalText;
   protected AppCompatTextView splitText;
   protected AppCompatTextView oneHandText;
   private AppCompatTextView floatText;
   private AppCompatImageView normalImg;
   private AppCompatImageView splitImg;
   private AppCompatImageView oneHandImg;
   private AppCompatImageView floatImg;
   protected int textColor;
   private Context context;
   private LatinIME latinIme;
   /**
    * True only when the input board was shown as the popup was built; split is offered only then.
    */
   private boolean splitAvailable;

   public static LayoutMenuPopup create(Context context) {
      SettingsLinearLayout view = (SettingsLinearLayout) View.inflate(context, R.layout.popup_layout, null);
      return new LayoutMenuPopup(context, view);
   }

   private LayoutMenuPopup(Context context, View view) {
      super(view);
      this.context = context;
      this.latinIme = LatinIME.getInstance();
      this.updateSelection();
   }

   private void updateSelection() {
      View view = this.bindViews();
      this.splitAvailable = InputBoardHelper.isInputBoardShown();
      this.textColor = ThemeManager.getInstance().resolveInt("colorSuggested", 0);
      this.normalText.setTextColor(this.textColor);
      this.splitText.setTextColor(this.textColor);
      this.oneHandText.setTextColor(this.textColor);
      this.floatText.setTextColor(this.textColor);
      this.applyIconTint(this.normalImg, R.drawable.menu_layout_normal);
      this.applyIconTint(this.splitImg, R.drawable.menu_layout_slip);
      this.applyIconTint(this.oneHandImg, R.drawable.menu_layout_one_hand);
      this.applyIconTint(this.floatImg, R.drawable.menu_layout_float);
      InputPreferences preferences = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
      this.normalItem.setActivated(false);
      this.splitItem.setActivated(false);
      this.oneHandItem.setActivated(false);
      this.floatItem.setActivated(false);
      View select;
      if (!this.splitAvailable) {
         this.splitItem.setVisibility(View.GONE);
      }

      // Margin around the selected-row marker: 35dp for the standard keyboard layout and 12dp
      // otherwise.
      int margin = InputPreferences.isStandardKeyboardLayout() ? DensityUtils.dpToPx(this.context, 35.0F) : DensityUtils.dpToPx(this.context, 12.0F);
      // One-handed wins even if split or float is also set, and split counts only when it is
      // offered.
      if(InputPreferences.isOneHandMode()) {
         this.oneHandItem.setActivated(true);
         select = view.findViewById(R.id.one_hand_selected);
      } else if(this.splitAvailable && preferences.isLandscapeSeparate()) {
         this.splitItem.setActivated(true);
         select = view.findViewById(R.id.split_selected);
      } else if(FeatureFlags.getInstance().isFloatEnabled()) {
         this.floatItem.setActivated(true);
         select = view.findViewById(R.id.float_selected);
      } else {
         this.normalItem.setActivated(true);
         select = view.findViewById(R.id.normal_selected);
      }

      // The cast requires the marker's parent to give it margin-type layout params.
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)select.getLayoutParams();
      params.setMargins(margin, margin, margin, margin);
      select.setLayoutParams(params);
      select.setVisibility(View.VISIBLE);
   }

   private SettingsLinearLayout bindViews() {
      SettingsLinearLayout view = (SettingsLinearLayout)this.getView();
      this.normalItem = (ViewGroup)view.findViewById(androidx.core.R.id.normal);
      this.splitItem = (ViewGroup)view.findViewById(R.id.split);
      this.oneHandItem = (ViewGroup)view.findViewById(R.id.one_hand);
      this.floatItem = (ViewGroup)view.findViewById(R.id.fl_float);
      this.normalText = (AppCompatTextView)view.findViewById(R.id.normal_text);
      this.splitText = (AppCompatTextView)view.findViewById(R.id.split_text);
      this.oneHandText = (AppCompatTextView)view.findViewById(R.id.one_hand_text);
      this.floatText = (AppCompatTextView)view.findViewById(R.id.float_text);
      this.normalImg = (AppCompatImageView)view.findViewById(R.id.normal_img);
      this.splitImg = (AppCompatImageView)view.findViewById(R.id.split_img);
      this.oneHandImg = (AppCompatImageView)view.findViewById(R.id.one_hand_img);
      this.floatImg = (AppCompatImageView)view.findViewById(R.id.float_img);
      this.normalItem.setOnClickListener(this);
      this.splitItem.setOnClickListener(this);
      this.oneHandItem.setOnClickListener(this);
      this.floatItem.setOnClickListener(this);
      return view;
   }

   /**
    * MULTIPLY multiplies each icon pixel by the theme color, so white parts take the color and
    * black parts stay black.
    */
   private void applyIconTint(AppCompatImageView view, int res) {
      if (view != null) {
         Drawable drawable = ResourcesCompat.getDrawable(this.context.getResources(), res, null);
         if (drawable != null) {
            drawable.setColorFilter(this.textColor, PorterDuff.Mode.MULTIPLY);
            view.setImageDrawable(drawable);
         }
      }
   }

   public void onClick(View view) {
      // With no context only release runs. Null rows mean release has already run, so the popup is
      // simply released again.
      if (this.context == null) {
         this.release();
      } else if (this.normalItem != null && this.splitItem != null && this.oneHandItem != null && this.floatItem != null) {
         this.normalItem.setActivated(false);
         this.splitItem.setActivated(false);
         this.oneHandItem.setActivated(false);
         this.floatItem.setActivated(false);
         boolean isOneHandMode = InputPreferences.isOneHandMode();
         InputPreferences preferences = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
         int id = view.getId();
         // The tapped row is marked active before its mode is applied.
         view.setActivated(true);
         switch (id) {
            case R.id.fl_float:
               // Already floating: return without release, leaving the popup open.
               if (FeatureFlags.getInstance().isFloatEnabled()) {
                  return;
               }

               // Split and one-handed are switched off before float is turned on, so only one mode
               // stays active.
               if (preferences.isLandscapeSeparate()) {
                  preferences.setLandscapeSeparate(false);
                  KeyboardRefresher.refresh();
               }

               if (isOneHandMode) {
                  InputPreferences.setOneHandEnabled(false);
               }

               FeatureFlags.getInstance().setFloatEnabled(true);
               Analytics.getInstance().logEventWithFlags("keyboard_menu_layout_float", null, 2);
               break;
            case androidx.core.R.id.normal:
               Analytics.getInstance().logEventWithFlags("keyboard_menu_layout_normal", null, 2);
               // Leaving float only clears the flag and returns early, skipping the one-handed and
               // split handling below as well as release.
               if (FeatureFlags.getInstance().isFloatEnabled()) {
                  FeatureFlags.getInstance().setFloatEnabled(false);
                  return;
               }

               if (isOneHandMode) {
                  InputPreferences.setOneHandEnabled(false);
                  // The containers are resumed and the input board is shown again before the
                  // one-handed bars are hidden on its module.
                  LatinIME.getInstance().getKeyboardWindow().resumeContainers();
                  InputBoardHelper.showBoard(ModuleType.BOARD_INPUT);
                  KeyboardInputModule module  = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
                  if( module != null ) {
                     module.hideOneHandBars();
                  }
               }

               if (preferences.isLandscapeSeparate()) {
                  preferences.setLandscapeSeparate(false);
                  KeyboardRefresher.refresh();
                  InputBoardHelper.getSuggestionView().refresh();
               }
               break;
            case R.id.one_hand:
               if (isOneHandMode) {
                  return;
               }

               Analytics.getInstance().logEventWithFlags("keyboard_menu_layout_one_hand", null, 2);
               // From float, one-handed is set before the float flag is cleared, and the method
               // returns without refreshing the layout or calling release.
               if (FeatureFlags.getInstance().isFloatEnabled()) {
                  InputPreferences.setOneHandEnabled(true);
                  FeatureFlags.getInstance().setFloatEnabled( false);
                  return;
               }

               if (preferences.isLandscapeSeparate()) {
                  preferences.setLandscapeSeparate(false);
                  KeyboardRefresher.refresh();
               }

               InputPreferences.setOneHandEnabled(true);
               LatinIME.getInstance().getKeyboardWindow().resumeContainers();
               InputBoardHelper.showBoard(ModuleType.BOARD_INPUT);
               KeyboardInputModule module1  = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
               if( module1 != null ) {
                  module1.refreshBoardLayout();
               }
               break;
            case R.id.split:
               // Already split: break, so the popup is still released.
               if (preferences.isLandscapeSeparate()) {
                  break;
               }

               if (FeatureFlags.getInstance().isFloatEnabled()) {
                  FeatureFlags.getInstance().setFloatEnabled(false);
               }


               if (isOneHandMode) {
                  LatinIME.getInstance().getKeyboardWindow().resumeContainers();
                  InputBoardHelper.showBoard(ModuleType.BOARD_INPUT);
                  InputPreferences.setOneHandEnabled(false);
                  KeyboardInputModule module2  = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
                  if( module2 != null ) {
                     module2.hideOneHandBars();
                  }
               }

               // Split is turned on last, after float and one-handed are cleared; then the
               // keyboard and the suggestion view are refreshed.
               preferences.setLandscapeSeparate(true);
               KeyboardRefresher.refresh();
               InputBoardHelper.getSuggestionView().refresh();
               Analytics.getInstance().logEventWithFlags("keyboard_menu_layout_split", null, 2);
               break;
            default:
               break;
         }

         this.release();
      } else {
         this.release();
      }
   }

   /**
    * Nulling the rows makes any later onClick go straight to the release branch.
    */
   public void release() {
      this.normalItem = null;
      this.splitItem = null;
      this.oneHandItem = null;
      this.floatItem = null;
      InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
      InputBoardHelper.hideBoard(ModuleType.BOARD_LAYOUT);
   }
}
