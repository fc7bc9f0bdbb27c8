/*
 * Mutable public-field record describing one book as listed or shelved, with display, social,
 * progress and download fields. The constructor sets the main text fields to empty strings,
 * progressInfo gets a fresh object per record, and every other field keeps its Java default.
 * Identity is only key, type and bookId, because equals and hashCode both use exactly these three
 * fields. Changing any of them while the record sits in a hash collection therefore makes it
 * unfindable there.
 */
package app.bookmodel;

public class BookRecord {
	public String title;

	public String coverPath;

	public long bookId;

	public int sortIndex;

	public int topFlag;

	public long timestamp;

	public String key;

	public String author;

	public String publisher;

	public String isbn;

	public String postId;

	public int replyCount;

	public int score;

	public String remark;

	public int likeCount;

	public String avatarUrl;

	public int pageCount;// 电子书页码

	public int wordCount;// 电子书字数

	public int downloadState;

	public boolean selected;

	public int type;
	
	public String description;

	public BookProgressInfo source;

	/** Shelf fields: the book row's id and file, its names and class, and how it draws. */
	public long id;

	public String filePath;

	public String name;

	public String className;

	public String bookClass;

	public String userName;

	public String coverTitle;

	public String coverText;

	public String coverTag;

	public String contentId;

	public String cartoonInfo;

	public int resType;

	public int readProgress;

	public int status;

	public int resourceId;

	public String resourceName;

	public int resourceType;

	public int resourceVersion;

	public BookProgressInfo progressInfo = new BookProgressInfo();
	
	public boolean hidden;
	
	public String content;
	
	public byte flags;

	public long threshold = 100000000;
	
	public long maxThreshold = 100000000;

	public BookRecord() {
		title = "";
		coverPath = "";
		key = "";
		author = "";
		publisher = "";
		isbn = "";
		postId = "";
		remark = "";
		avatarUrl = "";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// This is the standard 31-based mix: with key null, type 0 and bookId 0 the result goes
		// 31, then 961, then 29791.
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		result = prime * result + type;
		// Folds the 64-bit id into 32 bits by xor-ing its high and low halves.
		result = prime * result + (int) (bookId ^ (bookId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a subclass instance never equals a plain BookRecord.
		if (getClass() != obj.getClass())
			return false;
		BookRecord other = (BookRecord) obj;
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		if (type != other.type)
			return false;
		if (bookId != other.bookId)
			return false;
		return true;
	}

}
