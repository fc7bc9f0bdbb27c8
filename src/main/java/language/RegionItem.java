/*
 * Holds one selectable region entry: a code, a display title and a summary, each read and written
 * through accessors with no checks.
 */
package language;

public class RegionItem {

	private String code;

	private String title;

	private String summary;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
