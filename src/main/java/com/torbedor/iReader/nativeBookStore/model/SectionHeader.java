/*
 * A store item whose header details (enabled flag, title, level, sort and content) live in a
 * nested HeaderInfo object rather than on the item itself.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class SectionHeader extends BaseStoreItem {

    /**
     * Null until setDetail is called; getDetail returns it as stored.
     */
    private HeaderInfo detail;
    
    public HeaderInfo getDetail() {
        return detail;
    }

    public void setDetail(HeaderInfo detail) {
        this.detail = detail;
    }

    public static class HeaderInfo {
        private boolean enabled;
        private String title;
        /**
         * Level and sort are plain ints with no range check. Both default to 0, and enabled starts
         * false.
         */
        private int level;
        private int sort;
        private String content;
        
        public boolean isEnabled() {
            return enabled;
        }
        
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
        
        public String getTitle() {
            return title;
        }
        
        public void setTitle(String title) {
            this.title = title;
        }
        
        public int getLevel() {
            return level;
        }
        
        public void setLevel(int level) {
            this.level = level;
        }
        
        public int getSort() {
            return sort;
        }
        
        public void setSort(int sort) {
            this.sort = sort;
        }
        
        public String getContent() {
            return content;
        }
        
        public void setContent(String content) {
            this.content = content;
        }
    }
}
