/*
 * Plays a Vimeo video whose numeric id arrives in the "videoCode" intent extra. It resolves the
 * stream through VimeoExtractor while a blocking dialog is shown, picks a stream URL by quality,
 * and hands that URL to the EMVideoView, which starts playing as soon as it is prepared. If there
 * are no extras, nothing is fetched.
 */
package com.obbemex.trading;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.obbemex.trading.Util.HToast;

import uk.breedrapps.vimeoextractor.OnVimeoExtractionListener;
import uk.breedrapps.vimeoextractor.VimeoExtractor;
import uk.breedrapps.vimeoextractor.VimeoVideo;

public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // The dialog cannot be cancelled, so it stays up until either extractor callback dismisses
        // it.
        final ProgressDialog pd = new ProgressDialog(VideoPlayerActivity.this);
        pd.setMessage("Fetching video..");
        pd.setCancelable(false);
        pd.setIndeterminate(true);


        final EMVideoView videoPlayer = findViewById(R.id.videoPlayer);
        videoPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoPlayer.start();
            }
        });


        Bundle b = getIntent().getExtras();

        if (b != null) {
            try {
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The id is sent to the extractor as its decimal string. If the key is missing from
            // the extras, getInt returns 0.
            int code = b.getInt("videoCode");

            VimeoExtractor.getInstance().fetchVideoWithIdentifier("" + code, null, new OnVimeoExtractionListener() {
                @Override
                public void onSuccess(VimeoVideo video) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null video dismisses the dialog and shows no message.
                    if (video != null) {

                        String stream = null;

                        // HD videos try "1080p" first and other videos try "720p", with "360p" as
                        // the only fallback. For example, an HD video without a "1080p" entry goes
                        // straight to "360p" and never tries "720p".
                        if (video.isHD()) {
                            stream = video.getStreams().get("1080p");
                        } else {
                            stream = video.getStreams().get("720p");
                        }

                        if (stream == null) {
                            stream = video.getStreams().get("360p");
                        }

                        Log.e("stream", "stream: " + stream);
                        final String stream1 = stream;

                        // The URL is set, or the failure toast shown, on the main thread, because
                        // the callback may arrive on the extractor's thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (stream1 != null) {
                                    videoPlayer.setVideoURI(Uri.parse(stream1));
                                } else {
                                    HToast.showMsg(VideoPlayerActivity.this, "Unable to play video.");
                                }

                            }
                        });

                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Failures come on the extractor's thread too, and a toast needs the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HToast.showMsg(VideoPlayerActivity.this, "Unable to play video.");
                        }
                    });
                }
            });
        }

    }

}
