// Stand-in for ExoMedia's OnPreparedListener (com.devbrackets.android.exomedia.listener).
package com.devbrackets.android.exomedia.listener;

/** Told when the player has loaded its media and can start. */
public interface OnPreparedListener {
    void onPrepared();
}
