/*
 * A row of kind 11 with an int state and a checked flag; the five flag constants are 0x1, 0x10,
 * 0x100, 0x1000 and 0x10000.
 */
package app.community.model;

public class ItemFlags extends BookclubItem {
    // 5个flag，各占一位16进制
    public static final int FLAG_ONE = 1, FLAG_TWO = 1 << 4, FLAG_THREE = 1 << 8, FLAG_FOUR = 1 << 12,
            FLAG_FIVE = 1 << 16;
    public int state;
    public boolean checked;

    public ItemFlags() {
        super();
        itemType = 11;
    }
}
