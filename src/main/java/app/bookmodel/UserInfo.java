package app.bookmodel;

/**
 * Plain holder; every field keeps Java's default of zero, false or null until set.
 * As the shelf's pull-down header it carries what the header shows: type 0 nothing, 1 the
 * active item (a recommended book's digest), 2 the default item (an activity).
 */
public class UserInfo {
	public String name;
	
	public int sortOrder;
	
	public boolean enabled;
	
	public String path;
	
	public int version;
	
	public String url;

	private int type;

	private Item activeItem;

	private Item defaultItem;

	/** One text of the pull-down header. */
	public static class Item {
		private final String content;

		public Item(String content) {
			this.content = content;
		}

		public String getContent() {
			return content;
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Item getActiveItem() {
		return activeItem;
	}

	public void setActiveItem(Item activeItem) {
		this.activeItem = activeItem;
	}

	public Item getDefaultItem() {
		return defaultItem;
	}

	public void setDefaultItem(Item defaultItem) {
		this.defaultItem = defaultItem;
	}

}
