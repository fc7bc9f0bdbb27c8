/*
 * Dialog window that names the missing fonts passed in through setFonts.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

public class WindowFontLost extends WindowBase {

	private TextView nameView;
	private String[] fonts;
	public WindowFontLost(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 
	}

	public WindowFontLost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WindowFontLost(Context context) {
		super(context);
	}
	/**
	 * 缺失的字体名
	 * @param names
	 */
	public void setFonts(String[] names) {
		this.fonts=names;
	}

	@Override
	public void build(int name) {
		super.build(name);
		enableAnimation();
		nameView=(TextView) findViewById(R.id.lost_font_name);
		
		StringBuilder sb=new StringBuilder();
		// setFonts must run before build, because a null array throws here. Empty names are
		// skipped and each kept name gets a trailing comma, so {"A","","B"} gives "A,B,".
		for(int i=0;i<fonts.length;i++){
			final String text=fonts[i];
			if(!TextUtils.isEmpty(text)){
				sb.append(text);
				sb.append(",");
			}
		}
		// If there is no non-empty name, the label keeps its layout text.
		if(sb.length()>0){
			String text=String.format(IreaderApplication.getInstance().getString(R.string.pop_fonts_lost), sb.toString());
			nameView.setText(text); 
		}
		
	}
 

	 
	
}
