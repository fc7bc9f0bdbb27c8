/*
 * Drives the vertical pull gesture on the reading page. onScrollDelta moves the book view and the
 * back-to-bookshelf panel on each drag step, updating the prompt text and the close-animation
 * rate. onScrollRelease and onScrollCancel then either finish the activity or animate the views
 * back to zero, and the reset listeners and runnables in this package do the follow-up refresh
 * through the package-visible fields. The views are looked up once in the constructor, and every
 * public entry point returns early when the activity is null or finishing.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ReadCloseAnimView;
import com.torbedor.iReader.ui.general.AnimationHelper;

import app.image.StringUtils;
import cloud.sync.CloudHelper;
import cloud.sync.CloudSyncManager;

import java.util.ArrayList;

public class ReadBackPanel {
	
	public static final int ANIM_DURATION = 150;
	/**
	 * With PULL_LIMIT L and MARK_ARROW_SIZE A, PULL_RANGE is (L - A) / 2 and PULL_THRESHOLD is (L
	 * + A) / 2. The close-animation rate therefore goes from 0 at the threshold to exactly 1 at L:
	 * (L - (L + A) / 2) / ((L - A) / 2) = 1.
	 */
	public static final float MARK_ARROW_SIZE = Util.dipToPixel3(IreaderApplication.getInstance(), 13.3f);
	/** 超过该上拉距离松手后退出阅读 */
	public static final float PULL_LIMIT = Util.dipToPixel3(IreaderApplication.getInstance(), 60f);
	/** 关闭动画进度对应的拖动距离 */
	public static final float PULL_RANGE= (PULL_LIMIT - MARK_ARROW_SIZE) / 2f;
	/** 超过该距离后开始播放关闭动画 */
	public static final float PULL_THRESHOLD = MARK_ARROW_SIZE + PULL_RANGE;
	
	private View markArrow;
	private View markIconFirst;
	/**
	 * Package-visible so the hide-mark runnables can hide it after a refresh; it stays null when
	 * initViews returned early.
	 */
	View markIconSecond;
	private View markLayout;
	private TextView markText;
	private View backBookshelfLayout;
	private ReadCloseAnimView  backCloseAnimView;
	private TextView backText;
	/**
	 * activity, readBook, core and highLighter are package-visible because the reset listeners and
	 * runnables in this package read them through the panel.
	 */
	Activity_BookBrowser_TXT activity;
	BookFactory readBook;
	private BookView bookView;
	core core;
	HighLighter highLighter;
	private Animation arrowUpAnim;
	private Animation arrowDownAnim;
	
	public ReadBackPanel(Activity_BookBrowser_TXT activity, BookView bookView, HighLighter highLighter, core core, BookFactory readBook){
		this.activity = activity;
		this.bookView = bookView;
		this.highLighter = highLighter;
		this.core = core;
		this.readBook = readBook;
		initViews();
	}

	/**
	 * Looks up the mark views and back-panel views in the activity layout and builds the arrow
	 * flip animations; if the activity is already gone, every view field is left null.
	 */
	private void initViews() {
		if(activity == null || activity.isFinishing()){
			return;
		}
		markArrow = activity.findViewById(R.id.read_mark_arrow);
		markLayout = activity.findViewById(R.id.read_mark_ll);
		markIconFirst = activity.findViewById(R.id.read_mark1);
		markIconSecond = activity.findViewById(R.id.read_mark2);
		markText = (TextView)activity.findViewById(R.id.read_mark_text);
		backBookshelfLayout = activity.findViewById(R.id.read_back_bookshelf_ll);
		backText = (TextView)activity.findViewById(R.id.read_back_bookshelf_text);
		backCloseAnimView = (ReadCloseAnimView)activity.findViewById(R.id.read_back_anim_view);
		// Both rotations pivot at (7.5/2, 10.5/2) dp and last 200 ms; fillAfter keeps the final
		// angle once they end.
		arrowUpAnim = new RotateAnimation(0f, 180f, Util.dipToPixel(activity, 7.5f / 2),
				Util.dipToPixel(activity, 10.5f / 2));
		arrowDownAnim = new RotateAnimation(180f, 0f, Util.dipToPixel(activity, 7.5f / 2), 
				Util.dipToPixel(activity, 10.5f / 2));
		arrowUpAnim.setDuration(200);
		arrowUpAnim.setFillAfter(true);
		arrowDownAnim.setDuration(200);
		arrowDownAnim.setFillAfter(true);
	}
	
	/**
	 * Only negative deltas move the book view: at half speed inside PULL_LIMIT and at quarter
	 * speed beyond it, so the pull resists more the farther it goes. Example: ty = -70 with a 60
	 * px limit and delta -8 gives -70 + (-8 / 4) = -72. cmd is not read.
	 */
	public void onScrollDelta(int cmd, int delta){
		if(activity == null || activity.isFinishing()){
			return;
		}
		int ty = (int) bookView.getTranslationY();
		
		if(delta < 0){
			if(ty < -PULL_LIMIT){
				bookView.setTranslationY(ty + delta / 4);
			}else{
				bookView.setTranslationY(ty + delta / 2);
			}
		}
		
		// Re-read after the move so the branches below act on the new position.
		ty = (int) bookView.getTranslationY();
		
		boolean hasMark = highLighter.currPageIsHasBookMark();
		// Runs once while the highlighter's animating flag is clear: it sets the flag, shows the
		// second mark icon only if the page already has a bookmark, and redraws the page.
		if(ty > 0 && highLighter != null && !highLighter.getBookMarkAniming()){
			highLighter.setBookMarkAniming(true);
			if (hasMark) {
				markIconSecond.setVisibility(View.VISIBLE);
			} else {
				markIconSecond.setVisibility(View.INVISIBLE);
			}
			core.onRefreshPage(false);
		}
		
		// Past the limit, the label switches to the release prompt, the close animation is set to
		// full, and the panel is pinned at -PULL_LIMIT. The text comparison stops this from
		// repeating on every step.
		if(ty < -PULL_LIMIT){
			if(!IreaderApplication.getInstance().getString(R.string.book_release_back).equals(backText.getText().toString()))
			{
				backText.setText(IreaderApplication.getInstance().getString(R.string.book_release_back));
				backCloseAnimView.setRate(1f);
				backBookshelfLayout.setTranslationY(-PULL_LIMIT);
			}
		}else if(ty < 0 && ty >= -PULL_LIMIT){
			if(!IreaderApplication.getInstance().getString(R.string.book_pull_up_back).equals(backText.getText().toString()))
			{
				backText.setText(IreaderApplication.getInstance().getString(R.string.book_pull_up_back));
			}
			float v = backBookshelfLayout.getTranslationY();
			if(Math.abs(v) > PULL_THRESHOLD){
				backCloseAnimView.setRate((Math.abs(v) - PULL_THRESHOLD) / PULL_RANGE);
			}else{
				backCloseAnimView.setRate(0f);
			}
			// The panel moves by half the delta, the same step the book view takes inside the
			// limit.
			backBookshelfLayout.setTranslationY(v + delta / 2);
		}
	} 
	
	/**
	 * Ends a drag. Beyond -PULL_LIMIT the activity finishes. Any other upward offset animates the
	 * book view and back panel to zero with BackResetAnimListener. A zero or downward offset
	 * animates the book view and mark layout to zero with MarkResetAnimListener.
	 */
	public void onScrollRelease(int cmd){
		if(activity == null || activity.isFinishing()){
			return;
		}
		float bty = bookView.getTranslationY();
		if(bty < -PULL_LIMIT){
			// The finish is posted to the activity handler, so it runs as a later message rather
			// than inside this call.
			activity.mHandler.post(new FinishActivityTask2(this));
		}else if(bty < 0){
			if(highLighter.getBookMarkAniming()){
				highLighter.setBookMarkAniming(false);
			}
			AnimationHelper.translateViewY(bookView, bty, 0, ANIM_DURATION, false, null);
			AnimationHelper.translateViewY(backBookshelfLayout, backBookshelfLayout.getTranslationY(), 
					0f, ANIM_DURATION, false, new BackResetAnimListener(this));
		}else {
			AnimationHelper.translateViewY(bookView, bty, 0, ANIM_DURATION, false, null);
			AnimationHelper.translateViewY(markLayout, markLayout.getTranslationY(), 0, ANIM_DURATION, false, 
					new MarkResetAnimListener(this, bty));
		}
	}
	
	/**
	 * Same reset as the upward release path, with CancelResetAnimListener attached to the panel
	 * animation, but it never finishes the activity; a zero or downward offset is left as it is.
	 */
	public void onScrollCancel(){
		if(activity == null || activity.isFinishing()){
			return;
		}
		float bty = bookView.getTranslationY();
		if(bty < 0){
			if(highLighter.getBookMarkAniming()){
				highLighter.setBookMarkAniming(false);
			}
			AnimationHelper.translateViewY(bookView, bty, 0, ANIM_DURATION, false, null);
			AnimationHelper.translateViewY(backBookshelfLayout, backBookshelfLayout.getTranslationY(), 
					0f, ANIM_DURATION, false, new CancelResetAnimListener(this));
		}
	}
	
	/** 
	 * 记录书签的云同步
	 */
	private void addBookMark(BookMark mark){
		// Skips books whose item type is 3 or 4. Otherwise it builds the cloud key from the book's
		// MD5 id and the mark position and passes it as a one-element list to
		// CloudSyncManager.syncDeleteMarks; nothing is sent when no id is found.
		if(activity == null || activity.isFinishing()){
			return;
		}
		if(readBook.getBookItem().mType == 3 || readBook.getBookItem().mType == 4){
			return;
		}
		String bookId = CloudHelper.getBookMd5(readBook.getBookItem());
		if(!StringUtils.isEmpty(bookId)){
			String cloudId = CloudHelper.combineKey(bookId, mark.position);
			ArrayList<String> lst =  new ArrayList<String>();
			lst.add(cloudId);
			CloudSyncManager.getInstance().syncDeleteMarks(1, bookId, lst);
		}
	}
}
