package com.dorrolin.ajourdemo.dto;

import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Organization record with name, contact details, logo filenames and an integer id. Every setter
 * stores its value as given, with no checks, so any field may be null.
 */
public class AjourSystem extends IntEntity {
  private String Address;
  private String LargeLogo;
  private String Name;
  private String Phone;
  private String SmallLogo;
  private String URL;

  /**
   * This constructor forwards the integer id to the superclass. The UUID-taking constructor below
   * drops its id.
   */
  public AjourSystem(Integer id, String name, String url, String address, String phone, String smallLogo, String largeLogo, DateTime updated) {
    super(id);
    setName(name);
    setUrl(url);
    setAddress(address);
    setPhone(phone);
    setSmallLogo(smallLogo);
    setLargeLogo(largeLogo);
    // The updated value is passed straight through; nothing here defaults it when null.
    setUpdated(updated);
  }

  /// <summary>
  /// Gets the address
  /// </summary>
  public String getAddress() {
    return Address;
  }

  /// <summary>
  /// Gets the large logo filename
  /// </summary>
  public String getLargeLogo() {
    return LargeLogo;
  }

  /// <summary>
  /// Gets the name of the registered corporation
  /// </summary>
  public String getName() {
    return Name;
  }

  /// <summary>
  /// Gets the phone numnber
  /// </summary>
  public String getPhone() {
    return Phone;
  }

  /// <summary>
  /// Gets the small logo filename
  /// </summary>
  public String getSmallLogo() {
    return SmallLogo;
  }

  /// <summary>
  /// Gets the URL for the organization.
  /// </summary>
  public String getUrl() {
    return URL;
  }

  /// <summary>
  /// Sets the address
  /// </summary>
  public void setAddress(String value) {
    Address = value;
  }

  /// <summary>
  /// Sets the filename for the large logo file
  /// </summary>
  public void setLargeLogo(String value) {
    LargeLogo = value;
  }

  /// <summary>
  /// Sets the name of the registered corporation
  /// </summary>
  public void setName(String value) {
    Name = value;
  }

  /// <summary>
  /// Sets the phone number
  /// </summary>
  public void setPhone(String value) {
    Phone = value;
  }

  /// <summary>
  /// Sets the filename for the small logo file
  /// </summary>
  public void setSmallLogo(String value) {
    SmallLogo = value;
  }

  /// <summary>
  /// Sets the URL for the organization.
  /// </summary>
  public void setUrl(String value) {
    URL = value;
  }

  /// <summary>
  /// Default constructor
  /// </summary>
  public AjourSystem() {
  }

  /// <summary>
  /// Constructor with parameters
  /// </summary>
  /// <param name="name">Name of the company</param>
  /// <param name="url">URL for the organization</param>
  /// <param name="id">Unique identifier of the company (not stored)</param>
  /// <param name="address">The address of the company</param>
  /// <param name="phone">The phone number of the company</param>
  /// <param name="smallLogo">The filename of a small logo image</param>
  /// <param name="largeLogo">The filename of a large logo image</param>
  public AjourSystem(String name, String url, UUID id, String address, String phone, String smallLogo, String largeLogo, DateTime updated) {
    // The id argument is never used, so the entity keeps whatever id the no-argument superclass
    // constructor gives it.
    setName(name);
    setUrl(url);
    setAddress(address);
    setPhone(phone);
    setSmallLogo(smallLogo);
    setLargeLogo(largeLogo);
    setUpdated(updated);
  }
}
