/*
 * Paints a fixed book-list entry by hand: a bold title with a time string, an author with a red
 * tag box, an info line, a detail line, and a bottom row with two icons, a source string and a
 * count. setData stores the strings and clears textsFitted. The next onDraw calls fitTexts, which
 * shortens the strings with "..." to fit the laid-out width, then draws each line at a y built
 * from the heights of the lines above plus topGap per line. onMeasure takes the full available
 * width and a height of four 14sp lines, one 15sp line and four gaps.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;

public class BookListItemTextView extends TextView {
		private TextPaint textPaint;
		private Paint tagPaint;
		
		private String title = "";
		private String author = "";
		private String info = "";
		private String detail = "";
		private String timeText = "";
		private String tagText = "";
		private String source = "";
		private String countText = "";
		
		private Bitmap scIcon;
		private Bitmap zanIcon;
		
		private int topGap = Util.dipToPixel(getContext(), 6);
		private int tagPadding = Util.dipToPixel(getContext(), 10);
		
		private int titleSize = Util.sp2px(getContext(), 15);
		private int authorSize = Util.sp2px(getContext(), 14);
		private int timeSize = Util.sp2px(getContext(), 13.5f);
		private int tagSize = Util.sp2px(getContext(), 12);
		
		private int tagOffset = Util.dipToPixel(getContext(), 2);
		private int iconGap = Util.dipToPixel(getContext(), 5);
		private int tagEnd = Util.dipToPixel(getContext(), 10);
		private int zanOffset = Util.dipToPixel(getContext(), 15);
		
		private int tagHeight = Util.dipToPixel(getContext(), 16);
		private int countGap = Util.dipToPixel(getContext(), 20);
		
		/**
		 * Cleared by setData; fitTexts overwrites the fields with shortened text, so it must run
		 * once per data set.
		 */
		private boolean textsFitted = false;
		
		public BookListItemTextView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initResources();
		}
		public BookListItemTextView(Context context) {
			super(context);
			initResources();
		}
		public BookListItemTextView(Context context, AttributeSet attrs,int defStyle) {
			super(context, attrs,defStyle);
			initResources();
		}
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			textPaint.setTextSize(Util.sp2px(getContext(), 14));
			// Ascent is negative and descent positive, so hei is minus the line height. Ascent -40
			// and descent 10 give -50; a title line of -54 then gives a height of 254 plus four
			// topGaps.
			float hei = textPaint.ascent()+(-textPaint.descent());
			textPaint.setTextSize(Util.sp2px(getContext(), 15));
			int trueHeight = (int) (Math.abs(hei*4+(textPaint.ascent()+(-textPaint.descent())))+topGap*4);
			
			// The width comes from the spec size whatever its mode.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), trueHeight);
		}
		
		public void setData(String title,String author,String info,String detail,String timeText,String tagText,String source,String countText){
			textsFitted = false;
			this.title = title;
			this.author = author;
			this.info = info;
			this.detail = detail;
			this.timeText = timeText ;
			this.tagText = tagText;
			this.source = source;
			this.countText = countText;
			
			// postInvalidate lets setData be called off the UI thread.
			postInvalidate();
		}
		
		private void initResources() {
			// getPaint returns the TextView's own paint, so the size and colour changes below also
			// apply to super.onDraw.
			textPaint = getPaint();
			tagPaint = new Paint();
			
			scIcon = VolleyLoader.getInstance().get(getContext(), R.drawable.booklist_channel_sc_icon);
			zanIcon = VolleyLoader.getInstance().get(getContext(), R.drawable.booklist_channel_zan_icon);
		}
		@Override
		protected void onDraw(Canvas canvas) {
			// Fitting uses getWidth(), so it runs at draw time, after layout.
			fitTexts();
			
			//draw title
			textPaint.setTextSize(titleSize);
			textPaint.setColor(0xFF333333);
			textPaint.setFakeBoldText(true);
			// Subtracting the ascent puts the top of the text at the top padding.
			canvas.drawText(title, getPaddingLeft(), getPaddingTop()-textPaint.ascent(), textPaint);
			// Negative, so subtracting it moves later lines down.
			float titleHeight = -textPaint.descent() + textPaint.ascent();
			//draw time
			textPaint.setTextSize(timeSize);
			textPaint.setColor(0xFF999999);
			textPaint.setFakeBoldText(false);
			Rect bound = new Rect();
			textPaint.getTextBounds(timeText, 0, timeText.length(), bound);
			canvas.drawText(timeText, getPaddingLeft()+getWidth()-bound.width(), getPaddingTop()-textPaint.ascent(), textPaint);
			//draw author
			textPaint.setTextSize(authorSize);
			textPaint.setColor(0xFF333333);
			bound = new Rect();
			// The author's width is kept in bound to place the tag box right after it.
			textPaint.getTextBounds(author, 0, author.length(), bound);
			canvas.drawText(author, getPaddingLeft(), getPaddingTop()-titleHeight-textPaint.ascent()+topGap, textPaint);
			float height = -textPaint.descent() + textPaint.ascent();
			//draw tag bk
			textPaint.setTextSize(tagSize);
			textPaint.setColor(0xFFFFFFFF);
			Rect tagBound = new Rect();
			textPaint.getTextBounds(tagText, 0, tagText.length(), tagBound);
			tagPaint.setColor(0xFFE8554D);
			
			// The box starts tagPadding after the author and is tagEnd wider than the tag text,
			// from tagOffset above the author line's top to tagHeight below it.
			canvas.drawRect(getPaddingLeft()+bound.width()+tagPadding, getPaddingTop()-titleHeight+topGap-tagOffset, getPaddingLeft()+bound.width()+tagPadding+tagBound.width()+tagEnd, getPaddingTop()-titleHeight+topGap+tagHeight, tagPaint);
			//draw tag txt
			canvas.drawText(tagText, getPaddingLeft()+bound.width()+tagPadding+iconGap, getPaddingTop()-titleHeight-textPaint.ascent()+topGap, textPaint);
			//draw info
			textPaint.setTextSize(authorSize);
			textPaint.setColor(0xFF999999);
			// Each line's y adds the heights of all lines above it and one topGap per line.
			canvas.drawText(info, getPaddingLeft(), getPaddingTop()-titleHeight-height-textPaint.ascent()+topGap*2, textPaint);
			height = -textPaint.descent() + textPaint.ascent();
			//draw detail
			canvas.drawText(detail, getPaddingLeft(), getPaddingTop()-titleHeight-height-height-textPaint.ascent()+topGap*3, textPaint);
			height = -textPaint.descent() + textPaint.ascent();
			
			//draw bottom text
			canvas.drawText(source, getPaddingLeft()+scIcon.getWidth()+iconGap, getPaddingTop()-titleHeight-height-height-height-textPaint.ascent()+topGap*4, textPaint);
			height = -textPaint.descent() + textPaint.ascent();
			
			//draw icon
			bound = new Rect();
			// The source width sets where the second icon and the count go.
			textPaint.getTextBounds(source, 0, source.length(), bound);
			canvas.drawBitmap(scIcon, getPaddingLeft(), getPaddingTop()-titleHeight-height-height-height+topGap*4-(height+scIcon.getHeight())/2f,
					null);
			
			//draw count text 
			canvas.drawText(countText, getPaddingLeft()+scIcon.getWidth()+zanIcon.getWidth()+bound.width()+countGap,
					getPaddingTop()-titleHeight-height-height-height-textPaint.ascent()+topGap*4, textPaint);
			height = -textPaint.descent() + textPaint.ascent();
			
			//draw icon
			canvas.drawBitmap(zanIcon, getPaddingLeft()+scIcon.getWidth()+bound.width()+zanOffset, getPaddingTop()-titleHeight-height-height-height+topGap*4-(height+scIcon.getHeight())/2f,
					null);
			
			// The base TextView draws its own text last, with the paint left at the size and
			// colour set above.
			super.onDraw(canvas);
		}
		
		/**
		 * Info and detail get the full width at 14sp. The title at 15sp leaves room for the time
		 * text, measured at 13.5sp, plus 3 dip. The author at 14sp leaves room for the tag text
		 * plus 20 dip.
		 */
		private void fitTexts(){
			if (!textsFitted) {
				textsFitted = true;
				info = ellipsize(14, info, getWidth());
				detail = ellipsize(14, detail, getWidth());
				
				textPaint.setTextSize(Util.sp2px(getContext(), 13.5f));
				Rect bound = new Rect();
				textPaint.getTextBounds(timeText, 0, timeText.length(), bound);
				title = ellipsize(15, title, getWidth()-bound.width()-Util.dipToPixel(getContext(), 3));
				
				textPaint.setTextSize(Util.sp2px(getContext(), 13.5f));
				bound = new Rect();
				textPaint.getTextBounds(tagText, 0, tagText.length(), bound);
				author = ellipsize(14, author, getWidth()-bound.width()-Util.dipToPixel(getContext(), 20));
			}
		}
		/**
		 * Adds character widths until the total passes width, then drops characters until the rest
		 * plus "..." fits. With 20 px characters, a 15 px suffix and width 100, the total passes
		 * at the sixth character and backing off leaves 80+15, so four characters plus "..." are
		 * returned. Text that fits, or empty text, comes back unchanged.
		 */
		private String ellipsize(float textSizeSp,String text,int width){
			textPaint.setTextSize(Util.sp2px(getContext(), textSizeSp));
			float[] widths = new float[text.length()];
			textPaint.getTextWidths(text, widths);
			
			String suffix = "...";
			float[] widths2 = new float[suffix.length()];
			textPaint.getTextWidths(suffix, widths2);
			float sufWidth = 0;
			for (float e : widths2) {
				sufWidth+=e;
			}
			
			boolean ellip = false;
			float count = 0;
			int pos = 0;
			for (int i = 0; i < widths.length; i++) {
				count+=widths[i];
				if (count>width) {
					ellip = true;
					
					// If even the suffix alone is too wide, i reaches -1 and the result is "..."
					// alone.
					while (i >= 0 && count+sufWidth>width) {
						count-=widths[i];
						i--;
					}
					
					pos = i+1;
					break;
				}
			}
			
			if (ellip) return text.substring(0, pos)+suffix;
			else return text;
		}
}
