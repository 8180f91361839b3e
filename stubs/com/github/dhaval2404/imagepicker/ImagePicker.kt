// Stand-in for dhaval2404's ImagePicker (com.github.dhaval2404.imagepicker): picks an image and hands back a resized, compressed copy.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent

/**
 * ImagePicker.with(activity)...createIntent { launcher.launch(it) }: the intent starts
 * ImagePickerActivity, whose result data is the file URI of the picked image, scaled to fit
 * maxResultSize and compressed to at most compress KB.
 */
class ImagePicker {

    companion object {
        internal const val EXTRA_MAX_WIDTH = "extra.max_width"
        internal const val EXTRA_MAX_HEIGHT = "extra.max_height"
        internal const val EXTRA_MAX_SIZE_KB = "extra.image_max_size"
        internal const val EXTRA_CROP = "extra.crop"

        fun with(activity: Activity): Builder = Builder(activity)
    }

    class Builder(private val activity: Activity) {
        private var crop = false
        private var maxSizeKb = 0L
        private var maxWidth = 0
        private var maxHeight = 0

        /**
         * Asks for a crop. This stand-in has no crop screen, so the whole image is kept; the
         * request travels in the intent.
         */
        fun crop(): Builder = apply { crop = true }

        fun compress(maxSize: Int): Builder = apply { maxSizeKb = maxSize.toLong() }

        fun maxResultSize(width: Int, height: Int): Builder = apply {
            maxWidth = width
            maxHeight = height
        }

        fun createIntent(onResult: (Intent) -> Unit) {
            onResult(
                Intent(activity, ImagePickerActivity::class.java)
                    .putExtra(EXTRA_CROP, crop)
                    .putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb)
                    .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(EXTRA_MAX_HEIGHT, maxHeight)
            )
        }
    }
}
