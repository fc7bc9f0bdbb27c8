/*
 * Groups a book's descriptive data into two nested holders, DetailPrimary for title, author,
 * publisher and ISBN and DetailExtended for cover, series, classification, tags, edition,
 * translator and language, plus a chapter index. Every property is a plain getter/setter pair, and
 * getters return the stored object itself, so edits made through a returned holder show up in this
 * detail. Nothing is filled in on construction: both holders start null and chapterIndex starts at
 * 0.
 */
package app.bookmodel;

public class BookDetail {

	/**
	 * Null until setPrimary is called, so callers must check it before reading its fields.
	 */
	private DetailPrimary primary;
	
	private DetailExtended extended;
	
	/**
	 * Stored and returned exactly as set; no range is enforced and the default is 0.
	 */
	private int chapterIndex;

	public DetailExtended getExtended() {
		return extended;
	}

	public void setExtended(DetailExtended extended) {
		this.extended = extended;
	}

	public DetailPrimary getPrimary() {
		return primary;
	}

	public void setPrimary(DetailPrimary primary) {
		this.primary = primary;
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	public void setChapterIndex(int chapterIndex) {
		this.chapterIndex = chapterIndex;
	}

	/**
	 * Static nested class, so instances can exist on their own without an enclosing BookDetail.
	 */
	public static class DetailPrimary {
		/**
		 * 书名
		 */
		private String title;

		/**
		 * 作者
		 */
		private String author;
		
		/**
		 * 出版社
		 */
		private String publisher;
		
		/**
		 * isbn
		 */
		private String isbn;
		
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getAuthor() {
			return author;
		}
		public void setAuthor(String author) {
			this.author = author;
		}
		public String getPublisher() {
			return publisher;
		}
		public void setPublisher(String publisher) {
			this.publisher = publisher;
		}
		public String getIsbn() {
			return isbn;
		}
		public void setIsbn(String isbn) {
			this.isbn = isbn;
		}
	}
	
	/**
	 * Every property here is a free-form String, including tags, and none is checked or
	 * normalised.
	 */
	public static class DetailExtended {
		/**
		 * 封面
		 */
		private String cover;
		
		/**
		 * 丛书名
		 */
		private String series;
		
		/**
		 * 分类
		 */
		private String category;
		
		/**
		 * 标签
		 */
		private String tags;
		
		/**
		 * 版本
		 */
		private String edition;
		
		/**
		 * 译者
		 */
		private String translator;
		
		/**
		 * 语言
		 */
		private String language;
		
		public String getLanguage() {
			return language;
		}
		public void setLanguage(String language) {
			this.language = language;
		}
		public String getCover() {
			return cover;
		}
		public void setCover(String cover) {
			this.cover = cover;
		}
		public String getSeries() {
			return series;
		}
		public void setSeries(String series) {
			this.series = series;
		}
		public String getCategory() {
			return category;
		}
		public void setCategory(String category) {
			this.category = category;
		}
		public String getTags() {
			return tags;
		}
		public void setTags(String tags) {
			this.tags = tags;
		}
		public String getEdition() {
			return edition;
		}
		public void setEdition(String edition) {
			this.edition = edition;
		}
		public String getTranslator() {
			return translator;
		}
		public void setTranslator(String translator) {
			this.translator = translator;
		}
	}
}
