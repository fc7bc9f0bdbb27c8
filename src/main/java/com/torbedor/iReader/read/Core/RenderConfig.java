package com.torbedor.iReader.read.Core;

/**
 * The page look handed to the layout core: background (a colour, or an image when the type is
 * not 0), text colour, font sizes, info bar size and page margins, all in pixels.
 */
public class RenderConfig {
    private int bgColor;
    private String bgImagePath;
    private int bgType;
    private int fontColor;
    private int defFontSize;
    private int fontSize;
    private int infobarHeight;
    private int infobarFontSize;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgImagePath() {
        return bgImagePath;
    }

    public int getBgType() {
        return bgType;
    }

    public boolean isUseBgImg() {
        return bgType != 0 && bgImagePath != null && bgImagePath.length() > 0;
    }

    /** type 0 draws the colour; any other type draws the image. */
    public void setBg(int type, String imagePath) {
        this.bgType = type;
        this.bgImagePath = imagePath;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public int getDefFontSize() {
        return defFontSize;
    }

    public void setDefFontSize(int defFontSize) {
        this.defFontSize = defFontSize;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getInfobarHeight() {
        return infobarHeight;
    }

    public int getInfobarFontSize() {
        return infobarFontSize;
    }

    public void setInfobar(int height, int fontSize) {
        this.infobarHeight = height;
        this.infobarFontSize = fontSize;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }
}
