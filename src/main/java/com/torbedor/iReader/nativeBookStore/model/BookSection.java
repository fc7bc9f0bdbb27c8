/*
 * Models a titled store section with a position and a list of entries. Each SectionEntry is a
 * store link item with its own title, subtitle and style, plus a SectionLink label and link pair,
 * and it can point back to its owning BookSection. This class never sets that back-reference, so
 * it stays null until setSection is called.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.List;

public class BookSection extends BaseStoreItem {
    
    // 名称
    private String title;
    
    private int position;
    
    /**
     * The list is public and is also exposed through getItems and setItems. Both reach the same
     * list, which is kept by reference.
     */
    public List<SectionEntry> items;

    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getTitle() {
        return title;
    }
    
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<SectionEntry> getItems() {
        return items;
    }

    public void setItems(List<SectionEntry> items) {
        this.items = items;
    }
    
    public static class SectionLink{
        private String label;
        private String link;
        public String getLabel() {
            return label;
        }
        public void setLabel(String label) {
            this.label = label;
        }
        public String getLink() {
            return link;
        }
        public void setLink(String link) {
            this.link = link;
        }
    }
    
    public static class SectionEntry extends StoreLinkItem{
        /**
         * Separate from the owning section's title.
         */
        private String title;
        private String subtitle;
        private SectionLink link;
        private String style;
        /**
         * Back-reference to the owning section. Together with the section's items list, it forms a
         * cycle between the two objects.
         */
        private BookSection section;
        
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public String getSubtitle() {
            return subtitle;
        }
        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
        public SectionLink getLink() {
            return link;
        }
        public void setLink(SectionLink link) {
            this.link = link;
        }
        
        public String getStyle() {
            return style;
        }
        public void setStyle(String style) {
            this.style = style;
        }

        public void setSection(BookSection section) {
            this.section = section;
        }
        
        public BookSection getSection() {
            return section;
        }

    }
}
