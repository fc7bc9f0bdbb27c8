/*
 * Store section laid out as a grid of form items, with a title and a column count. Each FormItem
 * stores its own text, image, value, value type and action, and can point back to its section
 * through parent. setItems does not set that link, so whoever builds the items must call setParent
 * on each one.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.List;

public class FormSection extends BaseStoreItem {
    /**
     * Public, and also exposed through getItems and setItems, so it can be set either way.
     */
    public List<FormItem> items;
    private String title;
    private int columns;

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public static class FormItem extends StoreLinkItem {
        private FormSection parent;
        private String valueType;
        private String text;
        private String image;
        private String value;
        private TextHolder action;

        @Override
        public void setValueType(String valueType) {
            this.valueType = valueType;
        }

        @Override
        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void setImage(String image) {
            this.image = image;
        }

        @Override
        public void setValue(String value) {
            this.value = value;
        }

        public void setAction(TextHolder action) {
            this.action = action;
        }

        @Override
        public String getValueType() {
            return valueType;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public String getImage() {
            return image;
        }

        @Override
        public String getValue() {
            return value;
        }

        public TextHolder getAction() {
            return action;
        }

        public void setParent(FormSection parent) {
            this.parent = parent;
        }

        public FormSection getParent() {
            return parent;
        }
    }

    public List<FormItem> getItems() {
        return items;
    }

    public void setItems(List<FormItem> items) {
        this.items = items;
    }
}
