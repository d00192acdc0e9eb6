/*
 * Holds a building part's description, supply, lifespan, location and responsibility fields, and
 * shows them as one grouped-list entry. getGroup gives the heading, which every instance reads
 * from the same string resource. isSelectable always returns false, so the entry is display-only.
 * BuildingPartDataInstructions and BuildingPartDataResponsible repeat subsets of these fields
 * under their own headings.
 */
package com.dorrolin.ajourdemo.dto;

import app.data.prefs.ResourceStrings;

import app.ui.adapter.GroupedItem;

import com.dorrolin.ajourdemo.R;

public class BuildingPartData extends IntEntity implements GroupedItem {

  /**
   * Primitive double, so an amount that was never set reads as 0, not null.
   */
  private double Amount;
  private String AreaBuildingPartSupply;
  private String Description;
  /**
   * Boxed Integer, so unlike Amount and Lifespan it can be null when no item is linked.
   */
  private Integer ItemId;
  /**
   * Primitive int, so an unset lifespan reads as 0 and looks the same as a real zero.
   */
  private int Lifespan;
  private String LifespanType;
  private String Location;
  private String Name;
  private String Placement;
  private String ResponsibleUser;
  private String SupplyGoodOperatingBehaviour;
  private String SupplyName;
  private String UnitType;
  private String WarrantyResponsibleUser;

  public double getAmount() {
    return Amount;
  }

  public String getAreaBuildingPartSupply() {
    return AreaBuildingPartSupply;
  }

  public String getDescription() {
    return Description;
  }

  @Override
  public String getGroup() {
    // Looked up on each call rather than cached, so the heading follows whatever ResourceStrings
    // returns at display time.
    return ResourceStrings.getString(R.string.building_part_data_maindata);
  }

  public Integer getItemId() {
    return ItemId;
  }

  public int getLifespan() {
    return Lifespan;
  }

  public String getLifespanType() {
    return LifespanType;
  }

  public String getLocation() {
    return Location;
  }

  public String getName() {
    return Name;
  }

  public String getPlacement() {
    return Placement;
  }

  public String getResponsibleUser() {
    return ResponsibleUser;
  }

  public String getSupplyGoodOperatingBehaviour() {
    return SupplyGoodOperatingBehaviour;
  }

  public String getSupplyName() {
    return SupplyName;
  }

  public String getUnitType() {
    return UnitType;
  }

  public String getWarrantyResponsibleUser() {
    return WarrantyResponsibleUser;
  }

  @Override
  public Boolean isSelectable() {
    // Returns a boxed Boolean; a caller that unboxes it always gets false here.
    return false;
  }

  public void setAmount(double value) {
    Amount = value;
  }

  public void setAreaBuildingPartSupply(String value) {
    AreaBuildingPartSupply = value;
  }

  public void setDescription(String value) {
    Description = value;
  }

  public void setItemId(Integer value) {
    ItemId = value;
  }

  public void setLifespan(int value) {
    Lifespan = value;
  }

  public void setLifespanType(String value) {
    LifespanType = value;
  }

  public void setLocation(String value) {
    Location = value;
  }

  public void setName(String value) {
    Name = value;
  }

  public void setPlacement(String value) {
    Placement = value;
  }

  public void setResponsibleUser(String value) {
    ResponsibleUser = value;
  }

  public void setSupplyGoodOperatingBehaviour(String value) {
    SupplyGoodOperatingBehaviour = value;
  }

  public void setSupplyName(String value) {
    SupplyName = value;
  }

  public void setUnitType(String value) {
    UnitType = value;
  }

  public void setWarrantyResponsibleUser(String value) {
    WarrantyResponsibleUser = value;
  }
}
