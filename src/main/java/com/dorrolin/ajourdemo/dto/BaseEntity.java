package com.dorrolin.ajourdemo.dto;

import org.joda.time.DateTime;

public class BaseEntity {
  private DateTime Created;
  private Integer LanguageId;
  private DateTime Updated;
  /**
   * -1 is the default when no id is given. The Integer constructor also maps null to -1, so _id is
   * null only after set_id(null).
   */
  private Integer _id = -1;

  /// <summary>
  /// Gets the timetst the entity was created.
  /// </summary>
  public DateTime getCreated() {
    return Created;
  }

  /// <summary>
  /// Gets id of the language used when this entity was created
  /// </summary>
  public int getLanguageId() {
    return LanguageId == null ? -1 : LanguageId;
  }

  /// <summary>
  /// Gets the date and time the entry was last updated
  /// </summary>
  public DateTime getUpdated() {
    return Updated;
  }

  /**
   * An internal id used to track local rows
   */
  public Integer get_id() {
    return _id;
  }

  /// <summary>
  /// Sets the date and time the entry was created
  /// </summary>
  public void setCreated(DateTime value) {
    Created = value;
  }

  /// <summary>
  /// Sets the id of the language used when this entity was created
  /// </summary>
  public void setLanguageId(Integer value) {
    LanguageId = value;
  }

  /// <summary>
  /// Sets date and time of the last update made
  /// </summary>
  public void setUpdated(DateTime value) {
    Updated = value;
  }

  /**
   * An internal id used to track local rows
   */
  public void set_id(Integer id) {
    this._id = id;
  }

  /**
   * Stamps the current time as the last update.
   */
  public void setUpdated() {
    setUpdated(DateTime.now());
  }

  /**
   * A single DateTime.now() reading feeds both fields, so Created and Updated start exactly equal.
   */
  public BaseEntity() {
    DateTime dt = DateTime.now();
    setCreated(dt);
    setUpdated(dt);
  }

  /**
   * Constructor
   *
   * @param _id Id of the entity (-1 if null).
   */
  public BaseEntity(Integer _id) {
    // this() runs first so the timestamps exist before the id is set.
    this();
    if (_id == null)
      this._id = -1;
    else
      this._id = _id;
  }

  /// <summary>
  /// Constructor
  /// </summary>
  public BaseEntity(Integer id, Integer languageId, DateTime created, DateTime updated) {
    // The timestamps given here replace the ones this(id) set to now, and nulls are stored as
    // given.
    this(id);
    setLanguageId(languageId);
    setCreated(created);
    setUpdated(updated);
  }
}
