// Stand-in for Emojicon's EmojiconTextView (com.rockerhieu.emojicon): a text view whose emoji the platform draws.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Shows its text, emoji included, with the platform's emoji font; declared in layouts. */
public class EmojiconTextView extends AppCompatTextView {

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
