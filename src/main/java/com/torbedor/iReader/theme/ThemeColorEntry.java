/*
 * Mutable pair of name and value strings; the fields are public, so they can also be read and set
 * without the accessors.
 */
package com.torbedor.iReader.theme;

final class ThemeColorEntry {	
	public String name;
	public String value;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	

}
