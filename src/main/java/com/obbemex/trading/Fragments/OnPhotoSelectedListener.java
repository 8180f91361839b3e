/*
 * Callback contract through which a chosen photo is handed over as a File.
 */
package com.obbemex.trading.Fragments;

import java.io.File;

public interface OnPhotoSelectedListener {
    public void onPhotoSelected(File imgFile);
}
