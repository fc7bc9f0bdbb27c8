/*
 * Stand-in for the native engine's input codes (com.torbedor.iReader.JNI.ui.JNIEnum): the app
 * passes their ordinals to the engine's touch and key handlers.
 */
package com.torbedor.iReader.JNI.ui;

public class JNIEnum {
    public enum TouchAction {
        TouchAction_Unknow, TouchAction_Down, TouchAction_Move, TouchAction_Up
    }

    public enum KeyCode {
        KeyCode_Unknow, KeyCode_Search, KeyCode_Volume_Down, KeyCode_Volume_Up, KeyCode_Menu, Keycode_Back
    }

    public enum KeyAction {
        KeyAction_Unknow, KeyAction_Down, KeyAction_Up
    }
}
