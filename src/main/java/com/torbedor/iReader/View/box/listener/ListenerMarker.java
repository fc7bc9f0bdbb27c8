package com.torbedor.iReader.View.box.listener;

/**
 * Marker interface without methods.
 */
public interface ListenerMarker {
}
