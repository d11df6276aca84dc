package com.fendetra.element;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.fendetra.element.util.AppContext;
import com.fendetra.element.util.AssetBitmapUtil;
import com.fendetra.huanxiangmengjing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings the renderer and the preview read: element size, speed, the "isBack" switch and
 * which elements are shown.
 */
public class SettingActivity extends Activity {
  String[] elementNames;
  /** Positions in elementNames of the checked elements. */
  List<Integer> selectedElements = new ArrayList<Integer>();
  SharedPreferences prefs;
  private CheckBox backCheck;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting);
    AppContext.getInstance().addActivity(this);
    prefs = getSharedPreferences("setinfo", Context.MODE_PRIVATE);
    // One switch for each asset in the element folder; each name is also its preference key.
    elementNames = AssetBitmapUtil.listAssets(this, "element");
    backCheck = (CheckBox) findViewById(R.id.setting_back);
    // Runs before the listeners are set, so showing the saved state does not save it again.
    refreshView();
    ((RadioGroup) findViewById(R.id.size_group)).setOnCheckedChangeListener(
        new SizeOptionListener(this));
    ((RadioGroup) findViewById(R.id.speed_group)).setOnCheckedChangeListener(
        new SpeedOptionListener(this));
    backCheck.setOnCheckedChangeListener(new SettingBackCheckListener(this));
    findViewById(R.id.setting_elements).setOnClickListener(new ElementDialogClickListener(this));
  }

  boolean isSelected(int position) {
    return selectedElements.contains(position);
  }

  /**
   * Stores an option's text as the float that the renderer and the preview read.
   */
  void saveSetting(String key, String value) {
    // A value that is not a number throws NumberFormatException. commit writes at once.
    prefs.edit().putFloat(key, Float.parseFloat(value)).commit();
  }

  /**
   * Reads the selection and the "isBack" switch again from what is saved; an element is on unless
   * saved false, as the renderer has it.
   */
  void refreshView() {
    // Cleared first, so an element switched off is dropped.
    selectedElements.clear();
    for (int i = 0; i < elementNames.length; i++) {
      // Example: with assets a and b, and only b saved as false, selectedElements is [0].
      if (prefs.getBoolean(elementNames[i], true)) {
        selectedElements.add(i);
      }
    }
    // With nothing saved, the switch follows backgroung_change; Boolean.parseBoolean reads only
    // "true", in any case, as true.
    backCheck.setChecked(prefs.getBoolean("isBack",
        Boolean.parseBoolean(getString(R.string.backgroung_change))));
  }

  /**
   * The element dialog, starting from the saved selection, so a cancelled change is dropped.
   */
  void showElementDialog() {
    refreshView();
    View view = LayoutInflater.from(this).inflate(R.layout.element_dialog, null);
    AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
    ((ListView) view.findViewById(R.id.element_list)).setAdapter(new ElementAdapter(this));
    view.findViewById(R.id.element_save).setOnClickListener(
        new SaveElementsClickListener(this, prefs.edit(), dialog));
    view.findViewById(R.id.element_cancel).setOnClickListener(
        new DismissDialogClickListener(this, dialog));
    dialog.show();
  }
}
