// Stand-in for ExoMedia's EMVideoView (com.devbrackets.android.exomedia.ui.widget): a player view that shows what it plays; it decodes no video.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * Setting a URI prepares it (the prepared listener is told on the main thread, after the call
 * returns); start() then plays it. The view shows the URI and whether it is loading or playing.
 */
public class EMVideoView extends FrameLayout {

    private final TextView status;
    private OnPreparedListener onPreparedListener;
    private Uri videoUri;
    private boolean prepared;

    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setGravity(Gravity.CENTER);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setVideoURI(final Uri uri) {
        videoUri = uri;
        prepared = false;
        status.setText(uri == null ? "" : "Loading " + uri);
        if (uri == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (uri != videoUri) {
                    return;
                }
                prepared = true;
                status.setText("Ready " + uri);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    /** Plays the prepared URI; before it is prepared there is nothing to play. */
    public void start() {
        if (prepared) {
            status.setText("Playing " + videoUri);
        }
    }
}
