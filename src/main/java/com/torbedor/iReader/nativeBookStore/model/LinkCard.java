/*
 * Public-field card with an id, value, name, image and a selected flag.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class LinkCard extends LoadMoreBean {
	public String id; // ID
	public String value; // 值
	public boolean selected; // 当前是否已经选中的值
	public String name;
	public String image;
}
