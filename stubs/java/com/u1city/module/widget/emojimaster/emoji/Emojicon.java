// Stand-in for the maker's widget library class
// com.u1city.module.widget.emojimaster.emoji.Emojicon, which no registry serves: one emoji, kept
// as its text. The emoji set offered is the Unicode "Emoticons" block (U+1F600 to U+1F64F), drawn
// by the system font.
package com.u1city.module.widget.emojimaster.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {

    private static final int FIRST_EMOTICON = 0x1F600;
    private static final int LAST_EMOTICON = 0x1F64F;

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }

    /** The emoticons, in code point order. */
    public static Emojicon[] emoticons() {
        Emojicon[] all = new Emojicon[LAST_EMOTICON - FIRST_EMOTICON + 1];
        for (int i = 0; i < all.length; i++) {
            all[i] = new Emojicon(new String(Character.toChars(FIRST_EMOTICON + i)));
        }
        return all;
    }
}
