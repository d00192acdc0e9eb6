/*
 * Carries the supply and lifespan subset of building part data as a separate grouped-list entry
 * under the information heading. isSelectable always returns false, so it is display-only. The
 * constructor sets all four fields and setters can change them later. It has no id and no base
 * entity state.
 */
package com.dorrolin.ajourdemo.dto;

import app.data.prefs.ResourceStrings;

import app.ui.adapter.GroupedItem;

import com.dorrolin.ajourdemo.R;

public class BuildingPartDataInstructions implements GroupedItem {
  private String SupplyName;
  private String SupplyGoodOperatingBehaviour;
  /**
   * Primitive int, so a lifespan is never null, and 0 is the only way to express an absent one.
   */
  private int Lifespan;
  private String LifespanType;

  public BuildingPartDataInstructions(String supplyName, String supplyGoodOperatingBehaviour, int lifespan, String lifespanType) {
    SupplyName = supplyName;
    SupplyGoodOperatingBehaviour = supplyGoodOperatingBehaviour;
    Lifespan = lifespan;
    LifespanType = lifespanType;
  }

  @Override
  public String getGroup() {
    // Read from a string resource on each call; the information heading separates this entry from
    // the main-data and responsible groups.
    return ResourceStrings.getString(R.string.building_part_data_information);
  }

  public int getLifespan() {
    return Lifespan;
  }

  public String getLifespanType() {
    return LifespanType;
  }

  public String getSupplyGoodOperatingBehaviour() {
    return SupplyGoodOperatingBehaviour;
  }

  public String getSupplyName() {
    return SupplyName;
  }

  @Override
  public Boolean isSelectable() {
    return false;
  }

  public void setLifespan(int value) {
    Lifespan = value;
  }

  public void setLifespanType(String value) {
    LifespanType = value;
  }

  public void setSupplyGoodOperatingBehaviour(String value) {
    SupplyGoodOperatingBehaviour = value;
  }

  public void setSupplyName(String value) {
    SupplyName = value;
  }
}
