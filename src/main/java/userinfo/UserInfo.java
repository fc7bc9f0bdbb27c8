package userinfo;

import com.torbedor.iReader.account.vip.VipAccountInfo;

/**
 * The logged-in user's profile as the user centre returns it (/user/info): nick, avatar, level,
 * coin and voucher balances, coupons, and the VIP state.
 */
public class UserInfo {
    private int voucherAmount;
    private int regType;
    private String status;
    private String versionId;
    private int coinAmount;
    private String nick;
    private int level;
    private String avatar;
    private int couponExpire;
    private int couponTotal;
    private VipAccountInfo vipInfo;

    public int getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(int voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** How many coupons expire within the week. */
    public int getCouponExpire() {
        return couponExpire;
    }

    public void setCouponExpire(int couponExpire) {
        this.couponExpire = couponExpire;
    }

    public int getCouponTotal() {
        return couponTotal;
    }

    public void setCouponTotal(int couponTotal) {
        this.couponTotal = couponTotal;
    }

    public VipAccountInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipAccountInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
