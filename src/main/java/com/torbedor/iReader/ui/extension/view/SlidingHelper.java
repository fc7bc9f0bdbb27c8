package com.torbedor.iReader.ui.extension.view;

/**
 * Swipe helper that the paged views (ZYViewPager, the book-choice pager) keep a reference to; they
 * do not call it yet, so it holds nothing.
 */
public class SlidingHelper {
}
