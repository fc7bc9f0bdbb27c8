/*
 * Ordered row of Slide entries built by SlideConfigHandler; the slide list is created on the first
 * addSlide.
 */
package com.torbedor.iReader.Slide;

import java.util.ArrayList;

public class SlideLine {

    public ArrayList<Slide> slides;

    public boolean isEmpty() {
        return slides == null || slides.isEmpty();
    }

    public void addSlide(Slide slide) {
        if (slides == null) {
            slides = new ArrayList<Slide>();
        }
        slides.add(slide);
    }

    public int getSlideCount() {
        return isEmpty() ? 0 : slides.size();
    }

    /**
     * Returns null for an empty line or an index outside 0..count-1 rather than throwing.
     */
    public Slide getSlide(int index) {
        if (index < getSlideCount() && index >= 0 && !isEmpty()) {
            return slides.get(index);
        } else {
            return null;
        }
    }
}
