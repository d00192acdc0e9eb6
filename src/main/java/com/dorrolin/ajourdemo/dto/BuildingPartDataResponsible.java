/*
 * Pairs the warranty-responsible and responsible names as one display-only grouped-list entry
 * under the responsible heading from a string resource.
 */
package com.dorrolin.ajourdemo.dto;

import app.data.prefs.ResourceStrings;

import app.ui.adapter.GroupedItem;

import com.dorrolin.ajourdemo.R;

public class BuildingPartDataResponsible implements GroupedItem {
  private String _warrantyResponsible;
  private String _responsible;

  /**
   * Takes warrantyResponsible first and responsible second; swapping them compiles without error
   * because both are Strings.
   */
  public BuildingPartDataResponsible(String warrantyResponsible, String responsible) {
    _warrantyResponsible = warrantyResponsible;
    _responsible = responsible;
  }

  @Override
  public String getGroup() {
    return ResourceStrings.getString(R.string.building_part_data_responsible);
  }

  public String getResponsible() {
    return _responsible;
  }

  public String getWarrantyResponsible() {
    return _warrantyResponsible;
  }

  @Override
  public Boolean isSelectable() {
    return false;
  }

  public void setResponsible(String value) {
    _responsible = value;
  }

  public void setWarrantyResponsible(String value) {
    _warrantyResponsible = value;
  }
}
