package com.torbedor.iReader.read.Search;

/**
 * One hit of a text search: where it starts and ends, and the text around it.
 */
public class SearchItem {
    public String mSearchPositionS;
    public String mSearchPositionE;
    public String mSearchSummary;

    public SearchItem(String positionS, String positionE, String summary) {
        mSearchPositionS = positionS;
        mSearchPositionE = positionE;
        mSearchSummary = summary;
    }
}
