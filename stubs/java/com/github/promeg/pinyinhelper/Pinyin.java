package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

/**
 * Stand-in for the TinyPinyin library's Pinyin, written for this project on top of pinyin4j.
 */
public final class Pinyin {

    private Pinyin() {
    }

    /**
     * The pinyin of a Chinese character in capitals without the tone, e.g. '张' gives "ZHANG" (the
     * first reading of a character that has several); any other character as it is.
     */
    public static String toPinyin(char c) {
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
        if (readings == null || readings.length == 0) {
            return String.valueOf(c);
        }
        return readings[0].replaceAll("[0-9]", "").toUpperCase(Locale.US);
    }
}
