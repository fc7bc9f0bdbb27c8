package pagetask;

import android.graphics.Bitmap;

/**
 * A comic page the loader finished, sent as APP message 910015 (with its bitmap) or 910016
 * (failed). chargeInfo and chargeData carry the fee reply when the chapter must be bought.
 */
public class DownloadEvent {
	public String cartoonId;
	public int chapterId;
	public int pageId;
	public Bitmap bitmap;
	public String chargeInfo;
	public String chargeData;

	public DownloadEvent(String cartoonId, int chapterId, int pageId) {
		this.cartoonId = cartoonId;
		this.chapterId = chapterId;
		this.pageId = pageId;
	}
}
