package com.torbedor.iReader.Plug;

/**
 * A plug-in's main class: the host hands it the platform right after creating it.
 */
public interface IPlug {
    void setPlatform(IPlatform platform);
}
