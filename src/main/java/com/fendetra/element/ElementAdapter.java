/*
 * Feeds the settings activity's element list into a ListView, with one row for each entry of
 * activity.elementNames. Each row shows an asset bitmap from the element folder and a checkbox.
 * The checked state is kept in activity.selectedElements as row positions, not in the views, so
 * every recycled row is reset from that list each time it is bound.
 */
package com.fendetra.element;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendetra.element.util.AssetBitmapUtil;
import com.fendetra.huanxiangmengjing.R;

class ElementAdapter extends BaseAdapter {
  final SettingActivity activity;
  private final LayoutInflater inflater;

  public ElementAdapter(SettingActivity activity) {
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
  }

  @Override
  public int getCount() {
    // The row count always follows the names array, so selectedElements can only hold positions
    // from 0 to length - 1.
    return this.activity.elementNames.length;
  }

  @Override
  public Object getItem(int position) {
    return this.activity.elementNames[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ElementViewHolder viewHolder;
    // Child views are looked up and cached in a holder only for newly inflated rows; a recycled
    // row gets back the holder stored in its tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.element_item, parent, false);
      viewHolder = new ElementViewHolder();
      viewHolder.icon = (ImageView) convertView.findViewById(R.id.ele_icon);
      viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ele_select);
      viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ele_item_sele_lay);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ElementViewHolder) convertView.getTag();
    }

    viewHolder.icon.setImageBitmap(AssetBitmapUtil.loadAssetBitmap(activity,
        activity.elementNames[position], "element"));

    // New listeners are attached on every bind, so a recycled row never keeps the position or
    // holder of the row it showed before.
    View.OnClickListener onItemClickListener = new ElementRowClickListener(this, viewHolder);
    viewHolder.itemLayout.setOnClickListener(onItemClickListener);

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new ElementCheckListener(this,
        position);
    viewHolder.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);

    // This runs after the new check listener is attached, so if setChecked changes the state, the
    // change goes through ElementCheckListener with this row's position.
    if (activity.selectedElements.contains(position)) {
      viewHolder.checkBox.setChecked(true);
    } else {
      viewHolder.checkBox.setChecked(false);
    }
    return convertView;
  }
}
