/*
 * Draws one bookshelf cover in layers: a base bitmap with a corner label, or a loaded cover image
 * faded over it by the public alpha field, then a wrapped title when no cover image is set, a
 * circular progress badge when the progress status is nonzero, and a selection badge when checked.
 * draw and renderToBitmap call the same four steps in the same order, so later layers paint over
 * earlier ones. setBoundsAndCenter must run before drawing, because the center it caches places
 * the title and the progress ring. The title, label and progress paints are built on first use
 * from the compact flag and bounds at that moment, and later changes to either do not resize them.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;
import app.bookmodel.BookProgressInfo;
import app.image.BitmapUtil;
import com.jhq.fenai.R;

public class BookCoverDrawable extends BitmapDrawable{
	/**
	 * Pixel sizes are converted from dp or sp once, when the class initializes, using the
	 * application instance.
	 */
	public static final int MARGIN_TINY = Util.dipToPixel(IreaderApplication.getInstance(), 3);
	public static final int MARGIN_LABEL_SMALL = Util.dipToPixel(IreaderApplication.getInstance(), 3);
	public static final int MARGIN_LABEL = Util.dipToPixel(IreaderApplication.getInstance(), 5);
	public static final int PROGRESS_PADDING = Util.dipToPixel2(IreaderApplication.getInstance(), 6);
	public static final int SHELF_HEIGHT = Util.dipToPixel2(IreaderApplication.getInstance(), 85);
	public static final int TITLE_MARGIN = Util.dipToPixel2(IreaderApplication.getInstance(), 10);
	public static final int TITLE_AREA_HEIGHT = Util.dipToPixel2(IreaderApplication.getInstance(), 24);
	
	public static final int TITLE_TEXT_SIZE = Util.sp2px(IreaderApplication.getInstance(), 13);
	public static final int LABEL_TEXT_SIZE = Util.sp2px(IreaderApplication.getInstance(), 11);
    
	public static final int PROGRESS_STROKE_SMALL = Util.dipToPixel2(IreaderApplication.getInstance(), 7);
    public static final int ICON_SIZE_SMALL = Util.dipToPixel2(IreaderApplication.getInstance(), 10);
    
	public static final int ICON_SIZE = Util.dipToPixel2(IreaderApplication.getInstance(), 13);
	public static final int BORDER_WIDTH = Util.dipToPixel2(IreaderApplication.getInstance(), 1);
	public static final int ICON_PADDING = Util.dipToPixel2(IreaderApplication.getInstance(), 5);
	public static final int ICON_INSET = Util.dipToPixel2(IreaderApplication.getInstance(), 12);
	public static final int ICON_MARGIN = Util.dipToPixel2(IreaderApplication.getInstance(), 10);
	
	public static final int RING_PADDING = Util.dipToPixel2(IreaderApplication.getInstance(), 6);
	public static final int RING_INSET = Util.dipToPixel2(IreaderApplication.getInstance(), 4);
	/**
	 * 1.5dp is converted as a float and then truncated to whole pixels.
	 */
	public static final int STROKE_HALF_WIDTH = (int)Util.dipToPixel3(IreaderApplication.getInstance(), 1.5f);
	public static final int RING_RADIUS = Util.dipToPixel2(IreaderApplication.getInstance(), 15);
	
	public static final int NO_COLOR = -1;
	
	public static final int NO_INDEX = -1;
	public int width = 90;
	public int height = 120;
	public int offsetX = 0;
	public int offsetY = 0;
	public String name;
	public String extra;
	public int count;
	public int type;
	public int positionX;
	/**
	 * Cover image opacity from 0 to 1. It starts at 0, so a cover set by setCover draws fully
	 * transparent until this is raised. Below 1 the base bitmap and label are drawn beneath the
	 * cover, and drawCover clamps values above 1.
	 */
	public float alpha;
	private boolean checked; // 选中状态
	
	private Bitmap bitmap;
	/**
	 * Null when no usable cover is set; this null state is also what lets drawTitle draw the name.
	 */
	private BitmapDrawable coverDrawable; // 用于绘制封面
	
	/**
	 * Compact mode halves text sizes and margins and shrinks the ring and selection badge to 2/5
	 * size.
	 */
	private boolean compact; // 是否是小图标模式
	private int progressLeft;
	private int progressTop;
	private Bitmap serialBitmap;
	
	private int state;
	/**
	 * drawProgress reads this object on every draw: status 0 hides the badge, and progress
	 * (clamped to at most 1) is the filled fraction of the ring.
	 */
	public BookProgressInfo progressInfo;
	
	private ColorFilter colorFilter;
	/**
	 * Cached by setBoundsAndCenter; the title and progress ring are centered on these values.
	 */
	private int centerX;
	private int centerY;
	private int unusedIndex;
	private Context context;
	// Title
	private String title;
	private TextPaint titlePaint;
	private int titleMaxWidth;
	private int titleSize;
	private int titlePadding;
	private int labelMargin;
	
	// Label
	private String label;
	private TextPaint labelPaint;
	private TextPaint extraPaint;
	
	// Progress
	private int padding;
	private int strokeWidth;
	private int strokeWidthHalf;
	private Paint fillPaint;
	private Paint ringPaint;
	private int ringRadius;
	private int ringBase;

	/**
	 * Offsets from the center for the triangle drawn for status 2, computed in initProgressPaint.
	 */
	private float triangleTip;
	private float triangleBack;
	private float triangleHalf;
	private Paint shadowPaint;
	private Paint arcPaint;
	private int ringStroke;
	private Path progressPath;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private Rect rectProgress;
	private Rect rectTitle;
	private Rect rectSerial;
	private Rect bounds;
	
	private Paint bitmapPaint;
	
	/**
	 * progressInfo is left null and must be assigned before draw, because drawProgress reads its
	 * status.
	 */
	public BookCoverDrawable(Context context){
		this.context = context;
		initPaint(context);
	}
	
	/**
	 * Delegates with type 0, count 0 and an empty extra string.
	 */
	public BookCoverDrawable(Context context, String name, Bitmap bitmap, BookProgressInfo progressInfo, boolean diffColor, boolean checked, byte state, int positionX){
		this(context,name,bitmap,progressInfo,diffColor,checked,state,positionX,0,0,"");
	}
	
	public BookCoverDrawable(Context context, String name, Bitmap bitmap, BookProgressInfo progressInfo, boolean diffColor, boolean checked, byte state, int positionX, int type, int count, String extra){
		this.context = context;
		this.progressInfo = progressInfo;
		this.checked = checked;
		this.name = name;
		this.state = state;
		this.positionX = positionX;
		this.bitmap = bitmap;
		this.type = type;
		this.count = count;
		this.extra = extra;
		initPaint(context);
	}
	
	public void setText(String title){
		this.title = title;
	}
	
	/**
	 * A bitmap that BitmapUtil.isEmpty rejects clears the cover, so the base bitmap, label and
	 * title show again.
	 */
	public void setCover(Bitmap bitmap){
		coverDrawable = null;
		if (!BitmapUtil.isEmpty(bitmap)) {
			coverDrawable = new BitmapDrawable(bitmap);
		}
	}
	
	private void initPaint(Context context){
		// Filtering smooths the base bitmap when drawBitmap scales it to the bounds.
		bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG|Paint.DITHER_FLAG);
	}
	
	/**
	 * Also caches the center. For example, bounds (0,0,90,120) give centerX 45 and centerY 60.
	 */
	public void setBoundsAndCenter(int left, int top, int right, int bottom){
		setBounds(left, top, right, bottom);
		centerX = getBounds().centerX();
		centerY = getBounds().centerY();
		this.bounds = new Rect(left, top, right, bottom);

	}
	
	/**
	 * Runs once, the first time a title is drawn. titleMaxWidth comes from bounds.right, so it
	 * equals the width minus padding on both sides only when the bounds start at x = 0.
	 */
	private void initTitlePaint(){
		if(titlePaint == null){
			if(compact){
				titleSize = TITLE_TEXT_SIZE>>1;
				titlePadding = TITLE_MARGIN>>1;
				// labelMargin places the first title baseline below the top and also reserves the
				// same space above the bottom.
				labelMargin = TITLE_AREA_HEIGHT>>1;
			}else{
				titleSize = TITLE_TEXT_SIZE;
				titlePadding = TITLE_MARGIN;
				labelMargin = TITLE_AREA_HEIGHT;
			}
			titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		    titlePaint.setColor(Color.WHITE);
		    titlePaint.setTextSize(titleSize);
		    titlePaint.setTextAlign(Paint.Align.CENTER);
			titleMaxWidth = getBounds().right - (titlePadding<<1);
		}
	}
	
	/**
	 * Left alignment makes the x passed to drawText the left edge of the label.
	 */
	private void initLabelPaint(){
		if(labelPaint == null){
			labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			labelPaint.setColor(Color.WHITE);
			if(compact){
				labelPaint.setTextSize(LABEL_TEXT_SIZE>>1);
			}else{
				labelPaint.setTextSize(LABEL_TEXT_SIZE);
			}
			labelPaint.setTextAlign(Paint.Align.LEFT);
		}
	}
	
	/**
	 * All progress fields are set together, guarded by fillPaint being null. The triangle values
	 * are the centroid distances of an equilateral triangle with side ringBase, scaled by 0.8:
	 * about 0.577 times the side to the tip and 0.289 times the side to the back edge. With a
	 * ringBase of 13 px this gives tip ≈ 6.0, back ≈ 3.0 and half-height 5.2.
	 */
	private void initProgressPaint(){
		if(fillPaint == null){
			ringPaint = new Paint();
			arcPaint = new Paint();
			shadowPaint = new Paint();
			fillPaint = new Paint();
			progressPath = new Path();
			ringPaint.setAntiAlias(true);
			arcPaint.setAntiAlias(true);
			fillPaint.setAntiAlias(true);
			
			if(compact){
				padding = PROGRESS_PADDING>>1;
				strokeWidth = PROGRESS_STROKE_SMALL;
				strokeWidthHalf = STROKE_HALF_WIDTH>>1;
			}else{
				padding = PROGRESS_PADDING;
				strokeWidth = ICON_SIZE_SMALL;
				strokeWidthHalf = STROKE_HALF_WIDTH;
			}
			progressLeft =  getBounds().right - (padding<<1);
			int iconPadding = ICON_PADDING;
			
			if(compact){
				// Multiplication comes before the integer division, so 13 * 2 / 5 gives 5 rather
				// than 0.
				ringBase = ICON_SIZE*2/5;
				ringRadius = RING_RADIUS*2/5;
			}else{
				ringBase = ICON_SIZE;
				ringRadius = RING_RADIUS;
				iconPadding <<= 1;
			}
			triangleTip = (float) (ringBase/Math.sqrt(3)*0.8f);
			triangleBack = (float) (ringBase*(Math.sqrt(3)/2 - 1/Math.sqrt(3))*0.8f);
			triangleHalf = ringBase/2.0f*0.8f;
			progressTop = iconPadding + (centerY+ringBase);

			ringStroke = BORDER_WIDTH;
		}
	}
	
	/**
	 * The order is the layering: cover, then title, progress badge and selection badge on top.
	 */
	@Override
	public void draw(Canvas canvas) {
		// cover
		drawCover(canvas);
		// title
		drawTitle(canvas);
		// progress
		drawProgress(canvas);
		// serial 选中状态
		drawSerial(canvas);
	}

	/**
	 * With no cover image, or with alpha below 1, the base bitmap and corner label are drawn first
	 * so that a partly transparent cover fades over them.
	 */
	private void drawCover(Canvas canvas){
		Bitmap coverImage = coverDrawable == null ? null : coverDrawable.getBitmap();
		
		if (BitmapUtil.isEmpty(coverImage) || alpha < 1) {
			//	画底图
			if (bitmap != null && bitmapPaint != null) {
				canvas.drawBitmap(bitmap, null, getBounds(), bitmapPaint);
			}
			
			//	角标绘制
			drawLabel(canvas);
		}
		
		if (!BitmapUtil.isEmpty(coverImage) && coverDrawable != null) {
			coverDrawable.setColorFilter(colorFilter);
			coverDrawable.setBounds(getBounds());
			if (alpha > 1) alpha = 1;
			// Converts 0–1 to a 0–255 alpha. For example, 0.5 gives 127 after truncation.
			coverDrawable.setAlpha((int)(alpha * 255));
			coverDrawable.draw(canvas);
		}
	}
	
	public Bitmap getBaseBitmap() {
		return bitmap;
	}
	
	/**
	 * Wraps the name into centered lines, since the paint is center-aligned at centerX. Widths are
	 * summed per character. When a line overflows, it is drawn up to the last break point just
	 * after a space, or up to the current character if there is none. Characters above 255 clear
	 * the break point, so CJK text can break at any character.
	 */
	private void drawTitle(Canvas canvas){
		if(coverDrawable == null && !TextUtils.isEmpty(name)){
			initTitlePaint();
			StringBuilder temp = new StringBuilder(name);
			int tLength = temp.length();
			float[] widths = new float[tLength];
			titlePaint.getTextWidths(name, widths);
			FontMetricsInt tmpfontMetricsInt = titlePaint.getFontMetricsInt();
		    int start=0;
		    // Line height spans the font's full top to bottom, so lines do not overlap.
		    int lineHeight = tmpfontMetricsInt.bottom - tmpfontMetricsInt.top;
		    float max = 0;
		    int maxWidth = titleMaxWidth;
		    int x = centerX;
		    int y = labelMargin + getBounds().top;
		    // No baseline may go below the bottom reserve (labelMargin) minus one line.
		    int maxHeight = getBounds().bottom - labelMargin - lineHeight;
		    int i=0;
		    int startWidth=-1; // position where the current line may be broken
			// measure text
			while (i < widths.length && y<maxHeight) {
				char c = temp.charAt(i);
				max += widths[i];
				if (max > maxWidth) {
					// There is no room for another line, so the current character and the one
					// before it are turned into dots and the line is drawn through them. The y
					// increment that follows then ends the loop.
					if(y+lineHeight>maxHeight) {
						// last line: end it with ".."
						if(tLength<i-2) {
							temp.append("..");
							startWidth=i;
						}else {
							temp.setCharAt(i, '.');
							temp.setCharAt(i-1, '.');
							startWidth=i+1;
						}
						canvas.drawText(temp, start, startWidth, x, y, titlePaint);
					}else if(c!=' ' && startWidth>=0) {
						if(startWidth > start)  {
							canvas.drawText(temp, start, startWidth, x, y, titlePaint);
						}else {
							c = temp.charAt(start);
							startWidth = start;
						}
					}else {
						canvas.drawText(temp, start, i, x, y, titlePaint);
						startWidth = i;
					}
					y+=lineHeight;
					max=0;
					start = startWidth;
					// continue measuring right after the start of the new line
					i = start;
					// The width of the new line's first character is counted here, so the i++
					// below moves on to the next character without measuring this one twice.
					if (i < widths.length) max = widths[i];
					startWidth = -1;
				}
				if(c==' ') {
					startWidth=i+1;
				}else if(c>255) {
					startWidth = -1;
				}
				i++;
			}
			// Draws the remaining text when the loop stopped because it ran out of characters
			// rather than out of height.
			if (start < i && y<maxHeight) {
				canvas.drawText(temp, start, i, x, y, titlePaint);
			}
		}
	}
	
	/**
	 * For any nonzero status, this dims the whole cover with 0x33 black (about 20%) and draws a
	 * white ring with a translucent center. It then draws an arc clockwise from 12 o'clock (-90°),
	 * followed by an icon chosen by the status.
	 */
	private void drawProgress(Canvas canvas){
	  int bottom = Util.dipToPixel2(IreaderApplication.getInstance(), 1);
	  if (progressInfo.status != 0) {
		  initProgressPaint();
		  
		  fillPaint.reset();
		  fillPaint.setColor(0x33000000);
		  canvas.drawRect(getBounds(), fillPaint);
		  fillPaint.reset();
		  fillPaint.setAntiAlias(true);
		  fillPaint.setStyle(Style.FILL_AND_STROKE);
		  fillPaint.setStrokeJoin(Join.ROUND);
		  fillPaint.setStrokeCap(Cap.ROUND);
		  fillPaint.setStrokeWidth(strokeWidth);
		  fillPaint.setShader(null);
		  fillPaint.setMaskFilter(null);
		  fillPaint.setColor(0x33000000);
		  
		  arcPaint.reset();
		  arcPaint.setAntiAlias(true);
		  arcPaint.setStyle(Style.STROKE);
		  arcPaint.setStrokeWidth(strokeWidthHalf);
		  arcPaint.setColor(Color.WHITE);
		  
		  ringPaint.reset();
		  ringPaint.setAntiAlias(true);
		  ringPaint.setStyle(Style.STROKE);
		  ringPaint.setStrokeJoin(Join.ROUND);
		  ringPaint.setStrokeCap(Cap.ROUND);
		  ringPaint.setStrokeWidth(strokeWidthHalf);
		  ringPaint.setColor(context.getResources().getColor(R.color.md_text_color));
		  
		  // set progress
		  if(progressInfo.progress>1) progressInfo.progress=1;
		  // strokeWidthHalf/2 is integer division. For example, ringRadius 30 with strokeWidthHalf
		  // 3 gives 30 + 1 - 1 = 30.
		  float userRadius = ringRadius + strokeWidthHalf/2 - 1;
		  	  
		  canvas.drawCircle(centerX, centerY, userRadius, arcPaint);
		  shadowPaint.reset();
		  shadowPaint.setColor(0x33000000); 
		  shadowPaint.setAntiAlias(true);
		  shadowPaint.setStyle(Paint.Style.FILL);
		  // The radius is reduced by half the stroke so the translucent fill stays inside the
		  // white outline.
		  canvas.drawCircle(centerX, centerY, userRadius - strokeWidthHalf/2, shadowPaint);
			canvas.drawArc(new RectF( centerX - userRadius, centerY - userRadius, centerX + userRadius, centerY + userRadius), 
					-90, progressInfo.progress * 360, false, ringPaint);
		  switch (progressInfo.status) {
		  case 1:
			  // two vertical bars
			  fillPaint.setStrokeWidth(strokeWidthHalf*2);
			  fillPaint.setColor(Color.WHITE);
			  fillPaint.setStrokeCap(Cap.SQUARE);

                // The bars sit ringBase/4 (an integer division) either side of the center and span
                // 0.4·ringBase above and below it. The right bar is shifted 1dp further.
                canvas.drawLine(centerX - ringBase / 4, centerY + ringBase * 0.4f, centerX - ringBase / 4
                        , centerY - ringBase * 0.4f, fillPaint);
                canvas.drawLine(centerX + ringBase / 4 + bottom, centerY + ringBase * 0.4f, centerX + ringBase
                        / 4 + bottom, centerY - ringBase * 0.4f, fillPaint);
              break;
          case 2:
                // triangle
                fillPaint.setStrokeWidth(strokeWidth / 6);
                fillPaint.setColor(Color.WHITE);
                progressPath.reset();
                progressPath.moveTo(centerX - triangleBack, centerY - triangleHalf);
                progressPath.lineTo(centerX + triangleTip, centerY);
                progressPath.lineTo(centerX - triangleBack, centerY + triangleHalf);
                progressPath.close();
                canvas.drawPath(progressPath, fillPaint);

              break;
		  case 3:
			  // clock hands
			  fillPaint.setStrokeWidth(strokeWidthHalf);
			  fillPaint.setColor(Color.WHITE);
			  // The vertical line is ringBase/4*3 long, for example 13/4*3 = 9 px, and the
			  // horizontal line is ringBase/2.
			  canvas.drawLine(centerX, centerY-ringBase/4*3, centerX, centerY,
					  fillPaint);
			  canvas.drawLine(centerX, centerY, centerX+ringBase/2, centerY,
					  fillPaint);
			  break;
		  default:
			  break;
		}
	  }
	}

	/**
	 * Opacity is taken from the public alpha field instead, so this override leaves drawing
	 * unchanged.
	 */
	@Override
	public void setAlpha(int alpha){
		
	}
	
	/**
	 * The filter is applied to the cover image in drawCover and to the base bitmap through
	 * bitmapPaint. Text and badges are not filtered.
	 */
	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		this.colorFilter = colorFilter;
		bitmapPaint.setColorFilter(colorFilter);
	}

	/**
	 * Drawn only when the cover is checked and type is not 1. The badge bitmap is picked once, by
	 * whether the detected language starts with "zh", and is then cached. It is pinned to the
	 * top-right corner at its natural size, or at 2/5 size in compact mode.
	 */
	private void drawSerial(Canvas canvas) {
		if (type != 1 && checked) {
			if (serialBitmap == null) {
				String lan = LanguageUtil.detectLanguage();
				if (lan.toLowerCase().startsWith("zh")) {
					serialBitmap = VolleyLoader.getInstance().get(context, R.drawable.cover_serial);
				} else {
					serialBitmap = VolleyLoader.getInstance().get(context, R.drawable.cover_serial_en);
				}
			}
			if(serialBitmap != null){
			    Rect rectSerial;
			    if(!compact){
				    rectSerial = new Rect(getBounds().right - serialBitmap.getWidth(),
						    getBounds().top,
						    getBounds().right,
						    getBounds().top + serialBitmap.getHeight());
			    }else{
				    rectSerial = new Rect(getBounds().right - serialBitmap.getWidth()*2/5, getBounds().top, getBounds().right,
						    getBounds().top + serialBitmap.getHeight()*2/5);
			    }
				canvas.drawBitmap(serialBitmap, null, rectSerial, null);
			}
		}
	}
	
	/**
	 * The label text is built once from positionX and cached. An empty result is cached too, so no
	 * label is drawn. The text ends 5dp before x = bounds width, with its baseline raised by the
	 * descent plus 3dp (compact) or 5dp above the bottom.
	 */
	private void drawLabel(Canvas canvas){
		//	右下角的标签
		if(label == null){
			label = BitmapUtil.formatLabel(positionX);
		}
		if (!TextUtils.isEmpty(label)) {
			initLabelPaint();
			Rect bounds = new Rect();
			labelPaint.getTextBounds(label, 0, label.length(), bounds);
            int textWidth = bounds.width();
            int x = getBounds().width() -textWidth- Util
					.dipToPixel(context,5);
            int y = getBounds().bottom
					- (int) labelPaint.descent() - (compact?MARGIN_LABEL_SMALL:MARGIN_LABEL);
			canvas.drawText(label, x, y, labelPaint);
		}
	}

	
	public void setState(byte state){
		this.state = state;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * The intrinsic and minimum sizes all come from the base bitmap, and are 0 when there is none.
	 */
	@Override
	public int getIntrinsicWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	@Override
	public int getMinimumWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	@Override
	public int getMinimumHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}
	
	public boolean isCompact() {
		return compact;
	}
	
	public void setCompact(boolean compact) {
		this.compact = compact;
	}

	/**
	 * Clears the color filter, forces full opacity and renders to a BookImageView-sized bitmap.
	 * The bounds, filter and alpha stay changed afterwards. Paints built earlier keep the sizes
	 * they got from the earlier bounds.
	 */
	public Bitmap renderToBitmap() {
		setColorFilter(null);
		alpha = 1;
		int width = BookImageView.bookCoverWidth;
		int height = BookImageView.bookCoverHeight;
		
		Bitmap rb = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas c = new Canvas(rb);
		
		setBoundsAndCenter(0, 0, width, height);
		drawCover(c);
		drawTitle(c);
		drawProgress(c);
		drawSerial(c);
		return rb;
	}
	
	public int getBoundsWidth() {
		return getBounds().width();
	}
	
	public int getBoundsHeight() {
		return getBounds().height();
	}
}
