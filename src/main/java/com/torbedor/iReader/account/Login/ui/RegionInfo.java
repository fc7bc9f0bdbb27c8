/*
 * Holds one selectable region: a dialing code, a display name and a two-letter country code.
 * getLocalizedName returns a resource string for ten known country codes and the stored name for
 * any other code. All three fields are mutable through setters, and the no-argument constructor
 * leaves them null.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.app.IreaderApplication;

import com.jhq.fenai.R;

public class RegionInfo {

  /**
   * Dialing code such as +852; RegionRegistry uses it as the map key.
   */
  private String code;

  /**
   * Name taken from the server config or a resource string, returned unchanged for country codes
   * without a localized entry.
   */
  private String name;

  /**
   * Two-letter code such as HK, read only by getLocalizedName to choose a resource.
   */
  private String countryCode;

  public RegionInfo() {
  }

  public RegionInfo(String code, String name, String countryCode) {
    this.code = code;
    this.name = name;
    this.countryCode = countryCode;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getName() {
    return name;
  }

  /**
   * The match ignores case, so hk and HK both return the region_code_hk string.
   */
  public String getLocalizedName() {
    String localizedName;
    // Calling equalsIgnoreCase on the constant lets a null countryCode fall through to the stored
    // name instead of throwing.
    if ("TW".equalsIgnoreCase(countryCode)) {
      localizedName = IreaderApplication.getInstance().getString(R.string.region_code_tw);
    } else if ("HK".equalsIgnoreCase(countryCode)) {
      localizedName = IreaderApplication.getInstance().getString(R.string.region_code_hk);
    } else if ("SG".equalsIgnoreCase(countryCode)) {
      localizedName = IreaderApplication.getInstance().getString(R.string.region_code_sg);
    } else if ("MY".equalsIgnoreCase(countryCode)) {
      localizedName = IreaderApplication.getInstance().getString(R.string.region_code_my);
    } else if ("MO".equalsIgnoreCase(countryCode)) {
      localizedName = IreaderApplication.getInstance().getString(R.string.region_code_mo);
    } else if ("JP".equalsIgnoreCase(countryCode)) {
      localizedName = IreaderApplication.getInstance().getString(R.string.region_code_jp);
    } else if ("KR".equalsIgnoreCase(countryCode)) {
      localizedName = IreaderApplication.getInstance().getString(R.string.region_code_kr);
    } else if ("RU".equalsIgnoreCase(countryCode)) {
      localizedName = IreaderApplication.getInstance().getString(R.string.region_code_ru);
    } else if ("IN".equalsIgnoreCase(countryCode)) {
      localizedName = IreaderApplication.getInstance().getString(R.string.region_code_in);
    } else if ("US".equalsIgnoreCase(countryCode)) {
      localizedName = IreaderApplication.getInstance().getString(R.string.region_code_us);
    } else {
      // Example: TH is not in the list above, so a default region with code +66 returns its own
      // stored name.
      localizedName = name;
    }
    return localizedName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }
}
