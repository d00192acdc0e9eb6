package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

/**
 * Holds session credentials. It extends no entity class, so it carries no id or timestamps of its
 * own.
 */
public class Auth {
  private String _authenticationToken;
  private String _sessionId;
  private UUID _userId;

  /**
   * An unique authentication token.
   *
   * @return the authentication token
   */
  public String getAuthenticationToken() {
    return _authenticationToken;
  }

  /**
   * An unique identifier for a session
   *
   * @return the session id
   */
  public String getSessionId() {
    return _sessionId;
  }

  /**
   * Keeps the leading underscore in its name, unlike the two getters above.
   */
  public UUID get_userId() {
    return _userId;
  }

  /**
   * @param authenticationToken the authenticationToken to set
   */
  public void set_authenticationToken(String authenticationToken) {
    _authenticationToken = authenticationToken;
  }

  /**
   * @param sessionId the sessionId to set
   */
  public void set_sessionId(String sessionId) {
    _sessionId = sessionId;
  }

  /**
   * @param userId the userId to set
   */
  public void set_userId(UUID userId) {
    _userId = userId;
  }
}
