/*
 * Looks up the company id of a user by loading that user by UUID through the UserTable this
 * instance creates and holds.
 */
package com.dorrolin.ajourdemo.commandhandling.handlers;

import app.data.dao.UserTable;

import com.dorrolin.ajourdemo.commandhandling.ICompanyUserLookup;
import com.dorrolin.ajourdemo.dto.User;

import java.util.UUID;

public final class CompanyUserLookup implements ICompanyUserLookup {
  private final UserTable userRepo = new UserTable();

  @Override
  public Integer getCompanyIdForUser(UUID userId) {
    User user = userRepo.findById(userId, new String[0]);
    // A user that is not found gives null instead of a company id.
    return user != null ? user.getCompanyId() : null;
  }
}
