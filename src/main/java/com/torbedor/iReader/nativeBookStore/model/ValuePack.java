/*
 * Four independent string slots with plain getters and setters, each null until its setter is
 * called. The class gives the slots no meaning or order beyond their names, and it also exposes
 * the constant KEY_DATA.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class ValuePack {
    public static final String KEY_DATA = "data";
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String fourthValue;

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public String getFourthValue() {
        return fourthValue;
    }

    public void setFourthValue(String fourthValue) {
        this.fourthValue = fourthValue;
    }
}
