package com.torbedor.iReader.Plug;

/**
 * The host app as a loaded plug-in sees it; the plug-in host class implements it.
 */
public interface IPlatform {
}
