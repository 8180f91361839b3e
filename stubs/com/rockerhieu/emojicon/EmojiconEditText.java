// Stand-in for Emojicon's EmojiconEditText (com.rockerhieu.emojicon): an edit field whose emoji the platform draws.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Shows its text, emoji included, with the platform's emoji font; declared in layouts. */
public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
