/*
 * Builds a StateListDrawable for a skin by walking a selector XML. Each item's state attributes
 * become a state set, and its drawable attribute gives a resource id whose image file under the
 * skin path becomes the drawable for that set. AbsTheme supplies the relative file path for an id
 * and says whether it is nine-patch. Bitmaps read from disk go through the VolleyLoader cache,
 * keyed by absolute path.
 */
package com.torbedor.iReader.theme;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.LOG;
import logging.ErrorLogger;
import app.image.BitmapUtil;
import app.resource.ResourceIds;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

class StateDrawableLoader {
	/**
	 * Compared case-insensitively with attribute names, and used with the android namespace to
	 * read the drawable reference.
	 */
	private static final String drawableKey = "drawable";
	private Context context;
	private LinkedHashMap<String, Integer> stateAttrs;
	private AbsTheme theme;

	
	protected StateDrawableLoader(Context context, AbsTheme theme) {
		this.context = context;
		this.theme = theme;
		// stateAttrs must be filled before parseStateList can match any state attribute.
		initStateAttrs();
	}

	/**
	 * Maps the accepted android state attribute names to platform attribute ids; any other
	 * attribute takes no slot in the state set.
	 */
	private void initStateAttrs() {
		stateAttrs = new LinkedHashMap<String, Integer>();
		stateAttrs.put("state_pressed", android.R.attr.state_pressed);
		stateAttrs.put("state_enabled", android.R.attr.state_enabled);
		stateAttrs.put("state_focused", android.R.attr.state_focused);
		stateAttrs.put("state_selected", android.R.attr.state_selected);
		stateAttrs.put("state_window_focused",
				android.R.attr.state_window_focused);
		stateAttrs.put("state_checked", android.R.attr.state_checked);
	}
	
	public void reset(){
	}
	

	protected StateListDrawable parseStateList(XmlResourceParser xmlParser,
			String skinPath) {

		StateListDrawable states = null;
		int eventType;
		if(!skinPath.endsWith("/"))
			skinPath += "/";
		try {
			// The loop reads the current event first and advances with next() only at the end, so
			// it starts wherever the caller left the parser and stops at END_DOCUMENT.
			while ((eventType = xmlParser.getEventType()) != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG && xmlParser.getName().equalsIgnoreCase("item")) {
					// One slot per attribute except one, meant for the drawable. An item with
					// state_pressed and drawable has two attributes and gets a one-slot set; slots
					// left unfilled stay 0.
					int[] stateSet = new int[xmlParser.getAttributeCount() - 1];
					int attrCount = xmlParser.getAttributeCount();
					int k = 0;
					for (int i = 0; attrCount > i; i++) {
						String attrName = xmlParser.getAttributeName(i);
						if (stateAttrs.containsKey(attrName)) {
							int stateId = stateAttrs.get(attrName);
							// A false value stores the negated id, which StateListDrawable reads
							// as a state that must be off, so state_pressed="false" matches only
							// when not pressed.
							stateSet[k++] = xmlParser.getAttributeBooleanValue(i, false) ? stateId : -stateId;
						}
						if (attrName.equalsIgnoreCase(drawableKey)) {
							String drawableValue = xmlParser.getAttributeValue(
									"http://schemas.android.com/apk/res/android",
									drawableKey);
							// toResourceName must yield a decimal id, such as "123" from "@123". A
							// non-numeric name throws here, and the catch below then returns null
							// for the whole list.
							int resId = Integer
									.parseInt(toResourceName(drawableValue));
							Bitmap bitmap = loadBitmap(skinPath+theme.resPath(resId));
							if (bitmap != null) {
								Drawable temp = null;
								// Nine-patch ids take their stretch data from the bitmap's chunk;
								// other ids become a plain BitmapDrawable.
								if(theme.is9PathDrawble(resId))
									temp = toNinePatch(bitmap);
								else{
									temp = new BitmapDrawable(bitmap);
								}
								// Created lazily, so a document in which no item yields a bitmap
								// returns null.
								if (states == null) {
									states = new StateListDrawable();
								}
								states.addState(stateSet, temp);
							}
						}
					}
				}
				xmlParser.next();
			}
		} catch (Exception e) {
			// Any failure discards the states built so far, so callers get null rather than a
			// partial list.
			ErrorLogger.log(e);
			LOG.I("LOG", "===========State List Drawable===========");
			states = null;
		}

		return states;
	}

	protected Bitmap loadBitmap(String absPath) {
		return null;
	}
	
	protected Bitmap loadCachedBitmap(String absPath) {
		Bitmap bitmap = null;
		BitmapFactory.Options option = new BitmapFactory.Options();
		// Images are taken as 240 dpi and scaled to the screen. With density 2.0 the target is
		// 320, so a 240-pixel-wide file decodes 320 pixels wide.
		option.inDensity = 240;
 		option.inTargetDensity = (int) (context.getResources().getDisplayMetrics().density * 160);
 		option.inScaled = true;
 		

		// 是否存在缓存
		if (VolleyLoader.getInstance().hasCache(absPath)) {
			bitmap = VolleyLoader.getInstance().get(absPath, 0, 0);
		} else {
			bitmap = BitmapUtil.decodeFile(absPath, option);
			// The freshly decoded bitmap is cached under its absolute path, so later calls for the
			// same file take the branch above without decoding.
			VolleyLoader.getInstance().addCache(absPath, bitmap);
		}

		return bitmap;
	}
	
	private String toResourceName(String resName) {
		// Strips a leading @, e.g. "@123" gives "123". Other values split on slashes and keep the
		// second segment when there is one; values without a slash come back unchanged.
		if (resName.startsWith("@")) {
			resName = resName.substring(1, resName.length());
		} else if (resName == null || resName.equals("")) {

		} else {
			String[] tokensA = resName.split("/");
			if (tokensA.length >= 2) {
				resName = tokensA[1];
			}

		}
		return resName;
	}

	/**
	 * Reads a public field of ResourceIds.idRes by name through reflection; returns 0 when the field
	 * is missing or cannot be read.
	 */
	public int getResourceId(String name) {
		try {
			Field field = ResourceIds.idRes.getClass().getField(name);
			return field.getInt(ResourceIds.idRes);
		} catch (SecurityException e) {
			ErrorLogger.log(e);
		} catch (NoSuchFieldException e) {
			ErrorLogger.log(e);
		} catch (IllegalArgumentException e) {
			ErrorLogger.log(e);
		} catch (IllegalAccessException e) {
			ErrorLogger.log(e);
		}
		return 0;
	}
	


	/**
	 * 
	 * @param srcDrawable 原图
	 * @return 9-Patch
	 */
	protected Drawable toNinePatch(Bitmap srcDrawable) {
		// A null source, a bitmap without a valid nine-patch chunk or any exception while building
		// the drawable all give null.
		NinePatchDrawable ninePatchDrawable = null;
		try {
			if (srcDrawable != null) {
				byte[] chunk = srcDrawable.getNinePatchChunk();
				boolean is9png = NinePatch.isNinePatchChunk(chunk);
				if (is9png) {
					// The decoded chunk supplies the padding handed to NinePatchDrawable alongside
					// the raw chunk bytes.
					NinePatchChunk ninePatchChunk = NinePatchChunk
							.decode(chunk);
					ninePatchDrawable = new NinePatchDrawable(srcDrawable,
							chunk, ninePatchChunk.padding, "XML 9-patch");
				} else {
					ninePatchDrawable = null;
				}
			}
		} catch (Exception e) {
			LOG.I("LOG", "====getNineDrawable error====");
			ninePatchDrawable = null;
		}
		return ninePatchDrawable;
	}

}
