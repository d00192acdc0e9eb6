package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Stored login for a user on a source system. The password is held and returned exactly as the
 * String passed in.
 */
public class AuthorizedUser extends UUIDEntity {

  private DateTime LastLogin;
  private String Password;
  private Integer SystemId;
  private String Username;

  /// <summary>
  /// Gets the timestamp of the last login
  /// </summary>
  public DateTime getLastLogin() {
    return LastLogin;
  }

  /// <summary>
  /// Gets the password
  /// </summary>
  public String getPassword() {
    return Password;
  }

  /// <summary>
  /// Gets the source system id
  /// </summary>
  public Integer getSystemId() {
    return SystemId;
  }

  /// <summary>
  /// Gets the username
  /// </summary>
  public String getUsername() {
    return Username;
  }

  /// <summary>
  /// Sets the timestamp for last login/update
  /// </summary>
  public void setLastLogin(DateTime value) {
    LastLogin = value;
  }

  /// <summary>
  /// Sets the password
  /// </summary>
  public void setPassword(String value) {
    Password = value;
  }

  /// <summary>
  /// Sets the id of the source system
  /// </summary>
  public void setSystemId(Integer value) {
    SystemId = value;
  }

  /// <summary>
  /// Sets the username
  /// </summary>
  public void setUsername(String value) {
    Username = value;
  }

  public AuthorizedUser() {
  }

  /// <summary>
  /// Constructor
  /// </summary>
  /// <param name="id">Primary key for the credentials</param>
  /// <param name="uniqueId">Unique identifier for the user</param>
  /// <param name="username">Username for the user</param>
  /// <param name="password">Password for the user</param>
  /// <param name="systemId">Id of the system that stored the login</param>
  /// <param name="lastLogin">Time of last login</param>
  public AuthorizedUser(Integer id, UUID uniqueId, String username, String password, Integer systemId, DateTime lastLogin) {
    // The integer primary key goes to the superclass and the UUID to setId. The entity carries
    // both as separate keys.
    super(id);
    this.setId(uniqueId);
    setUsername(username);
    setPassword(password);
    setSystemId(systemId);
    setLastLogin(lastLogin);
  }

  /**
   * No integer key is given here, so it stays at the default from the superclass's no-argument
   * constructor.
   */
  public AuthorizedUser(UUID uniqueId, String username, String password, Integer systemId, DateTime lastLogin) {
    this.setId(uniqueId);
    setUsername(username);
    setPassword(password);
    setSystemId(systemId);
    setLastLogin(lastLogin);
  }
}
