// Stand-in for the maker's widget library class
// com.u1city.module.widget.emojimaster.EmojiconEditText, which no registry serves: a plain
// EditText; emojis are drawn by the system font.
package com.u1city.module.widget.emojimaster;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
