/*
 * Serializable key/value pair of strings with public fields.
 */
package com.torbedor.iReader.thirdplatform.push;

import java.io.Serializable;

public class PushInfo  implements Serializable{
	private static final long serialVersionUID = -7026611487640507318L;
	public String value;
	public String key;
}
