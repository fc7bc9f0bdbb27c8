package com.torbedor.iReader.tools;

/**
 * Text of a task's reward line (MissionRewardTaskBean.getGiftListText, "+" followed by the
 * amounts). A task without an amount gives a lone "+", which is shown as no text.
 */
public class GiftTextFormatter {

    public static String format(String giftText) {
        if (giftText == null || giftText.length() <= 1) {
            return "";
        }
        return giftText;
    }
}
