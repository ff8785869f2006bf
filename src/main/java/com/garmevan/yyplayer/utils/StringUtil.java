package com.garmevan.yyplayer.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The card number masked for display: its first and last four digits stay, e.g. "6200880000000001"
     * gives "6200********0001". Null gives "".
     */
    public static String getCardNum(String cardNo) {
        if (cardNo == null || cardNo.length() <= 8) {
            return cardNo == null ? "" : cardNo;
        }
        StringBuilder sb = new StringBuilder(cardNo.substring(0, 4));
        for (int i = 4; i < cardNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(cardNo.substring(cardNo.length() - 4)).toString();
    }
}
