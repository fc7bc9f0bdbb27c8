package com.torbedor.iReader.plugin;

/**
 * Shared values of the chat-story pages: the size story cover images are decoded at (3:4, as the
 * store's covers).
 */
public class ChatStoryConstant {
    public static final int IMAGE_WIDTH = 300;
    public static final int IMAGE_HEIGHT = 400;
}
