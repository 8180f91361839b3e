package com.obbemex.trading;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;
import androidx.appcompat.app.AppCompatActivity;

import com.obbemex.trading.Fragments.OnPhotoSelectedListener;
import com.obbemex.trading.Fragments.SocialFragment;
import com.obbemex.trading.Util.HToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hosts the social tab (SocialFragment, which brings its own toolbar) and picks photos for it from
 * the gallery or the camera.
 */
public class SwipingTabsActivity extends AppCompatActivity
{
    private static final int PICK_GALLERY = 0;
    private static final int PICK_CAMERA = 1;

    private OnPhotoSelectedListener onPhotoSelectedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // SocialFragment sets its toolbar as the action bar, so the window has none of its own. It
        // is asked for first: restored fragments build the window's decor in super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swiping_tabs);
        if (savedInstanceState == null)
        {
            // As the primary navigation fragment, Back (and the toolbar's Up, which calls
            // onBackPressed) pops the social screens before it leaves the tab.
            SocialFragment social = new SocialFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_tabs, social).setPrimaryNavigationFragment(social).commit();
        }
    }

    /**
     * which is 0 for the gallery and 1 for the camera; the picked photo is copied to a file that
     * goes to listener.
     */
    public void pickImage(int which, OnPhotoSelectedListener listener)
    {
        onPhotoSelectedListener = listener;
        Intent intent = which == PICK_GALLERY
                ? new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                : new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try
        {
            startActivityForResult(intent, which);
        }
        catch (ActivityNotFoundException e)
        {
            HToast.showMsg(this, "No app can provide a photo.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen made anew while the photo app was open (the phone turned) has no listener yet:
        // the social tab's feed, which asked for the photo, takes it.
        if (onPhotoSelectedListener == null)
            onPhotoSelectedListener = (OnPhotoSelectedListener) getSupportFragmentManager().findFragmentById(R.id.container_tabs)
                    .getChildFragmentManager().findFragmentById(R.id.container_social_fragments);
        if (resultCode != RESULT_OK || data == null || onPhotoSelectedListener == null
                || (requestCode != PICK_GALLERY && requestCode != PICK_CAMERA))
            return;
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file))
        {
            if (requestCode == PICK_CAMERA)
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            else
                try (InputStream in = getContentResolver().openInputStream(data.getData()))
                {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; )
                        out.write(buffer, 0, n);
                }
        }
        catch (IOException | RuntimeException e)
        {
            e.printStackTrace();
            HToast.showMsg(this, "The photo could not be read.");
            return;
        }
        onPhotoSelectedListener.onPhotoSelected(file);
    }
}
