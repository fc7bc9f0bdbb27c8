/*
 * Stores and reads third-party login credentials in one shared-preferences file, forming each
 * entry name from the caller's key, an underscore and a fixed suffix; for example, key abc and the
 * uid field give abc_ThirdAuthorAndroidKeeperUid. save and load work as a pair for each key.
 * clearAccount blanks one key's fields, and clearAll wipes the whole file.
 */
package app.share;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountHelper {

	private static final String	PREFS_NAME		    	= "ThirdAuthorAndroidKeeper";
	private static final String	UID_KEY					= PREFS_NAME + "Uid";
	/**
	 * Only clearAccount writes this entry; save never stores openId, and load takes it from the
	 * key argument instead.
	 */
	private static final String	OPEN_ID_KEY				= PREFS_NAME + "OpenId";
	private static final String	ACCESS_TOKEN_KEY  		= PREFS_NAME + "AccessToken";
	private static final String	EXPIRES_IN_KEY		 	= PREFS_NAME + "ExpiresIn";

	/**
	 * A null context or credential is silently ignored; commit writes the changes synchronously
	 * before returning.
	 */
	public static void save(Context ctx, String key, LoginCredential user){
		if (ctx != null && user != null) {
			SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME,
					Context.MODE_APPEND);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key + "_" + UID_KEY, user.uid);
			editor.putString(key + "_" + ACCESS_TOKEN_KEY, user.accessToken);
			editor.putLong(key + "_" + EXPIRES_IN_KEY, user.expiresIn);
			editor.commit();
		}
	}

	/**
	 * Missing entries come back as empty strings and 0, so a key that was never saved still yields
	 * a credential, which isValid rejects because its uid is empty.
	 */
	protected static LoginCredential load(Context ctx,String key){
		if (ctx == null) {
			return null;
		}else {
			LoginCredential account = new LoginCredential(key);
			SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME,
					Context.MODE_APPEND);
			account.uid = sp.getString(key + "_" + UID_KEY, "");
			account.accessToken = sp.getString(key + "_" + ACCESS_TOKEN_KEY, "");
			account.expiresIn = sp.getLong(key + "_" + EXPIRES_IN_KEY, 0);
			return account;
		}
	}

	protected static void clearAll(Context ctx) {
		if (ctx != null) {
			SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME,
					Context.MODE_APPEND);
			SharedPreferences.Editor editor = sp.edit();
			editor.clear();
			editor.commit();
		}
	}

	protected static void clearAccount(Context ctx, String key) {
		if (ctx != null) {
			SharedPreferences sp = ctx.getSharedPreferences(PREFS_NAME,
					Context.MODE_APPEND);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key + "_" + UID_KEY, "");
			editor.putString(key + "_" + ACCESS_TOKEN_KEY, "");
			editor.putLong(key + "_" + EXPIRES_IN_KEY, 0);
			editor.putString(key + "_" + OPEN_ID_KEY, "");
			editor.commit();
		}
	}
	
	/**
	 * Treats a credential as usable only when uid is non-empty; the token and expiry are not
	 * checked.
	 */
	protected static final boolean isValid(LoginCredential user){
		return user != null && user.uid != null && !user.uid.equals("");
	}
	
}
