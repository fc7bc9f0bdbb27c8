/*
 * Stores a single previous-page string that subclasses inherit, with a plain setter and getter.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class BasePageInfo {

    private String mPrePageInfo;
    
    public void setPrePageInfo(String prePageInfo) {
        this.mPrePageInfo = prePageInfo;
    }
    
    public String getPrePageInfo() {
        return mPrePageInfo;
    }
}
