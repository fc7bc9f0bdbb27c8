/*
 * Mutable record of one login; the constructor sets only openId and leaves the other fields at
 * their defaults.
 */
package app.share;

public class LoginCredential{

	public String 	uid;
	public String 	accessToken;
	public long	 	expiresIn;	
	public String 	openId;	

	public LoginCredential(String openId) {
		super();
		this.openId = openId;
	}
}
