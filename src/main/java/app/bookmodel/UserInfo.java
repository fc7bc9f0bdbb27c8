package app.bookmodel;

/**
 * Plain holder; every field keeps Java's default of zero, false or null until set.
 */
public class UserInfo {
	public String name;
	
	public int sortOrder;
	
	public boolean enabled;
	
	public String path;
	
	public int version;
	
	public String url;

}
