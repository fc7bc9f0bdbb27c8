/*
 * Text span to draw, with bold and italic flags, width, height and bounds.
 */
package app.bookmodel;

/**
 *  说明：
 *  需要显示的文字布局，包含排版属性
 *
 */
public class TextLayout {
	
	public CharSequence text;
	
	public boolean bold = false;
	
	public boolean italic = false;
	
	public int width;
	
	public int height;
	
	public int start;// text起始位置
	
	public int end;// text结束位置
	

}
