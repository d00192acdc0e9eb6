/*
 * Holds a category's name, several free-text fields, its category group id, sort order and
 * checklist flag, on top of what HierarchyEntity supplies. Every field is a reference type that
 * stays null until set, including the Boolean and Integer ones.
 */
package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

public class Category extends HierarchyEntity {
  private String AcceptCriteria;
  private UUID CategoryGroupId;
  /**
   * Boxed Boolean, so getCheckList may return null, which is neither true nor false.
   */
  private Boolean CheckList;
  /**
   * Stored as free text, not as a time or duration type.
   */
  private String ControlTime;
  private String Documentation;
  private String Method;
  private String Name;
  private String Remarks;
  private String Result;
  private String Scope;
  /**
   * Boxed Integer, so a category never given a sort order returns null; sorting must handle null
   * before unboxing.
   */
  private Integer SortOrder;

  public String getAcceptCriteria() {
    return AcceptCriteria;
  }

  public UUID getCategoryGroupId() {
    return CategoryGroupId;
  }

  public Boolean getCheckList() {
    return CheckList;
  }

  public String getControlTime() {
    return ControlTime;
  }

  public String getDocumentation() {
    return Documentation;
  }

  public String getMethod() {
    return Method;
  }

  public String getName() {
    return Name;
  }

  public String getRemarks() {
    return Remarks;
  }

  public String getResult() {
    return Result;
  }

  public String getScope() {
    return Scope;
  }

  public Integer getSortOrder() {
    return SortOrder;
  }

  public void setAcceptCriteria(String value) {
    AcceptCriteria = value;
  }

  public void setCategoryGroupId(UUID value) {
    CategoryGroupId = value;
  }

  public void setCheckList(Boolean value) {
    CheckList = value;
  }

  public void setControlTime(String value) {
    ControlTime = value;
  }

  public void setDocumentation(String value) {
    Documentation = value;
  }

  public void setMethod(String value) {
    Method = value;
  }

  public void setName(String value) {
    Name = value;
  }

  public void setRemarks(String value) {
    Remarks = value;
  }

  public void setResult(String value) {
    Result = value;
  }

  public void setScope(String value) {
    Scope = value;
  }

  public void setSortOrder(Integer value) {
    SortOrder = value;
  }
}
