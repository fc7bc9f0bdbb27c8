/*
 * Holds one spoken segment's start and end position strings, plus the page-tail window as
 * fractions of the segment when the current page ends inside it.
 */
package com.torbedor.iReader.read.Tts;

public class TtsPosition {
    /**
     * startPos,endPos 是选择文本位置
     */
    public String startPos;
    public String endPos;
    /**
     * Set only by onContentChange when a page tail was found; TtsProgressListener ignores the tail
     * fractions unless this is true.
     */
    public boolean marked = false;
    /**
     * 选择文本具体的，当前页最后一个位置的起点按所有文本长度的百分比
     */
    public float pageTailStart;
    public float pageTailEnd;

    public TtsPosition(String startPos, String endPos){
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }
}
