/*
 * Supplies the region table for phone login, cached in a static map that keeps insertion order and
 * is keyed by dialing code. getRegions fills the cache lazily, from the JSON saved under
 * region_config when present and from ten built-in regions otherwise. saveConfig only stores the
 * string and leaves the cache alone, and clear empties the cache so the next getRegions call
 * reloads it.
 */
package com.torbedor.iReader.account.Login.ui;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.IreaderApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.ErrorLogger;
import com.jhq.fenai.R;

public class RegionRegistry {

  /**
   * Public and shared; a null or empty map means nothing is loaded yet.
   */
  public static LinkedHashMap<String, RegionInfo> regions;

  public static final String REGION_CONFIG_KEY = "region_config";

  /**
   * Parallel to nameIds and countryCodes in loadDefaults: index i of each array describes the same
   * region, so all three need ten entries in the same order.
   */
  public static final String[] COUNTRY_CODES =
      new String[] { "+852", "+853", "+886", "+65", "+60", "+66", "+62", "+91", "+84", "+63" };

  public static void saveConfig(String config) {
    // Null or empty configs are skipped, so an earlier saved config stays in place.
    if (!TextUtils.isEmpty(config)) {
      SPHelper.getInstance().setString(REGION_CONFIG_KEY, config);
    }
  }

  // Uses the saved server config when present, otherwise the built-in regions.
  public static Map<String, RegionInfo> getRegions() {
    // An empty map counts as unloaded, so a config that yields no entries is parsed again on every
    // call.
    if (regions == null || regions.isEmpty()) {
      String strConfig = SPHelper.getInstance().getString(REGION_CONFIG_KEY, "");
      if (TextUtils.isEmpty(strConfig)) {
        loadDefaults();
      } else {
        parseConfig(strConfig);
      }
    }
    return regions;
  }

  private static void parseConfig(String config) {
    try {
      JSONObject regionsObject = new JSONObject(config);
      // Without an smscode array, nothing is loaded and the cache stays as it was.
      JSONArray arrSmsCode = regionsObject.optJSONArray("smscode");
      if (arrSmsCode != null) {
        if (regions == null) {
          regions = new LinkedHashMap<>();
        } else {
          regions.clear();
        }
        for (int i = 0; i < arrSmsCode.length(); i++) {
          JSONObject smsCode = arrSmsCode.getJSONObject(i);
          // optString yields an empty string for a missing field, and a repeated code replaces the
          // earlier entry while keeping its original position in the map.
          String strSmsCode = smsCode.optString("code");
          RegionInfo regionInfo =
              new RegionInfo(strSmsCode, smsCode.optString("country"), smsCode.optString("countryCode"));
          regions.put(strSmsCode, regionInfo);
        }
      }
    } catch (Exception e) {
      // Malformed JSON or a non-object array entry sends the whole table to the defaults, and
      // loadDefaults clears any entries put before the failure.
      ErrorLogger.log(e);
      loadDefaults();
    }
  }

  private static void loadDefaults() {
    try {
      if (regions == null) {
        regions = new LinkedHashMap<>();
      } else {
        regions.clear();
      }
      int[] nameIds = new int[] {
          R.string.region_hk,
          R.string.region_am,
          R.string.region_tw,
          R.string.region_sp,
          R.string.region_my,
          R.string.region_th,
          R.string.region_id,
          R.string.region_in,
          R.string.region_vn,
          R.string.region_ph
      };
      String[] countryCodes = new String[] { "HK", "MO", "TW", "SG", "MY", "TH", "ID", "IN", "VN", "PH" };
      for (int i = 0; i < nameIds.length; i++) {
        // Example: i = 0 gives code +852, the region_hk name and country HK.
        RegionInfo regionInfo = new RegionInfo(COUNTRY_CODES[i], IreaderApplication.getInstance().getString(nameIds[i]), countryCodes[i]);
        regions.put(COUNTRY_CODES[i], regionInfo);
      }
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
  }

  public static void clear() {
    if (regions != null) {
      regions.clear();
    }
  }
}
