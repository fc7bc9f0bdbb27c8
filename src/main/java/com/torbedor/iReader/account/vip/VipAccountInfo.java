/*
 * Holds a user's VIP status read from a JSON object: expiry text, level, renew time, remaining
 * days and the renewal flag. The level decides VIP status: isVip is true only for a non-null info
 * whose level is 0 or higher. fromJson turns a missing level into -1, so a response without one
 * counts as not VIP.
 */
package com.torbedor.iReader.account.vip;

import org.json.JSONObject;

public class VipAccountInfo
{
    private String expireAt;
    private int level;
    private String renewTime;
    private int remainingDays;
    private boolean renewEnabled;

    public String getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRenewTime() {
        return renewTime;
    }

    public void setRenewTime(String renewTime) {
        this.renewTime = renewTime;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public boolean isRenewEnabled() {
        return renewEnabled;
    }

    public void setRenewEnabled(boolean renewEnabled) {
        this.renewEnabled = renewEnabled;
    }
    
    public static boolean isVip(VipAccountInfo accountInfo) {
        // Example: a level of 0 gives true, while -1, the fromJson default, gives false.
        return accountInfo != null && isValidLevel(accountInfo.getLevel());
    }

    public static boolean isValidLevel(int level) {
        return level >= 0;
    }
    
    public static VipAccountInfo fromJson(JSONObject jsonInfo)
    {
        try
        {
            VipAccountInfo info = new VipAccountInfo();
            // Missing keys fall back to the opt defaults: empty strings, 0 days and false for
            // renewal.
            info.setExpireAt(jsonInfo.optString("expire_at"));
            info.setLevel(jsonInfo.optInt("level", -1));
            info.setRenewTime(jsonInfo.optString("renew_time"));
            info.setRemainingDays(jsonInfo.optInt("remaining_days"));
            info.setRenewEnabled(jsonInfo.optBoolean("is_renew_enabled"));
            return info;
        }
        catch (Exception e)
        {
            // Anything thrown, such as from a null jsonInfo, gives null. isVip already treats a
            // null info as not VIP.
            return null;
        }
    }
}
