// Stand-in for AndroidVimeoExtractor's OnVimeoExtractionListener (uk.breedrapps.vimeoextractor).
package uk.breedrapps.vimeoextractor;

/** Told, on the extractor's background thread, what a fetch found or why it failed. */
public interface OnVimeoExtractionListener {
    void onSuccess(VimeoVideo video);

    void onFailure(Throwable throwable);
}
