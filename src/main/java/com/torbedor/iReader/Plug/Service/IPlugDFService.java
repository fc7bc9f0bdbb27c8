/*
 * Contract for a plugin that turns document text into a feature string.
 */
package com.torbedor.iReader.Plug.Service;

public interface IPlugDFService {
	static final String PLUG_ID = "DFService";
	public int getDocStrLen();

	public boolean getDocDirction();

	public String getFeatureStr(String docStr);

	public int getVer();
}
