// Stand-in for AndroidVimeoExtractor's VimeoExtractor (uk.breedrapps.vimeoextractor): reads a video's player config for its streams.
package uk.breedrapps.vimeoextractor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches BASE + identifier + "/config", the player's JSON config, and reads video.hd and the
 * progressive streams (request.files.progressive[]: quality and url). BASE is the system property
 * "vimeoextractor.configBaseUrl", so a run can point it at a local server; by default it is the
 * public player host.
 */
public class VimeoExtractor {

    private static final String CONFIG_BASE_PROPERTY = "vimeoextractor.configBaseUrl";
    private static final String DEFAULT_CONFIG_BASE = "https://player.vimeo.com/video/";
    private static final VimeoExtractor INSTANCE = new VimeoExtractor();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "VimeoExtractor");
        thread.setDaemon(true);
        return thread;
    });

    private VimeoExtractor() {
    }

    public static VimeoExtractor getInstance() {
        return INSTANCE;
    }

    /** Fetches in the background; referrer, when given, is sent as the Referer header. */
    public void fetchVideoWithIdentifier(final String identifier, final String referrer,
            final OnVimeoExtractionListener listener) {
        executor.execute(() -> {
            VimeoVideo video;
            try {
                video = parse(download(identifier, referrer));
            } catch (Exception e) {
                listener.onFailure(e);
                return;
            }
            listener.onSuccess(video);
        });
    }

    private static String download(String identifier, String referrer) throws IOException {
        String base = System.getProperty(CONFIG_BASE_PROPERTY, DEFAULT_CONFIG_BASE);
        HttpURLConnection connection =
                (HttpURLConnection) new URL(base + identifier + "/config").openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (referrer != null) {
                connection.setRequestProperty("Referer", referrer);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Video " + identifier + ": HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static VimeoVideo parse(String json) throws Exception {
        JSONObject config = new JSONObject(json);
        JSONObject video = config.optJSONObject("video");
        boolean hd = video != null && video.optInt("hd", 0) == 1;
        Map<String, String> streams = new LinkedHashMap<>();
        JSONArray progressive = config.getJSONObject("request").getJSONObject("files")
                .optJSONArray("progressive");
        if (progressive != null) {
            for (int i = 0; i < progressive.length(); i++) {
                JSONObject stream = progressive.getJSONObject(i);
                streams.put(stream.getString("quality"), stream.getString("url"));
            }
        }
        return new VimeoVideo(hd, streams);
    }
}
