// Stand-in for AndroidVimeoExtractor's VimeoVideo (uk.breedrapps.vimeoextractor): a video's streams by quality.
package uk.breedrapps.vimeoextractor;

import java.util.Collections;
import java.util.Map;

public class VimeoVideo {

    private final boolean hd;
    private final Map<String, String> streams;

    VimeoVideo(boolean hd, Map<String, String> streams) {
        this.hd = hd;
        this.streams = Collections.unmodifiableMap(streams);
    }

    /** Whether the video is offered in HD. */
    public boolean isHD() {
        return hd;
    }

    /** Stream URL by quality name, for example "720p". */
    public Map<String, String> getStreams() {
        return streams;
    }
}
