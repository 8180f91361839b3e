/*
 * Click listener for the Deposit activity that opens the image picker and passes the picker's
 * intent to an activity-result launcher supplied when it was built.
 */
package com.obbemex.trading;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.github.dhaval2404.imagepicker.ImagePicker;

class Deposit$1 implements View.OnClickListener{
    final Deposit deposit;
    final ActivityResultLauncher launcher;
    Deposit$1(Deposit deposit, ActivityResultLauncher launcher1){
        this.deposit = deposit;
        launcher = launcher1;
    }
    @Override
    public void onClick(View view) {
        // The picker crops, compresses with the value 1024 and caps the result at 1080 by 1080,
        // then hands its intent to the callback.
        ImagePicker.Companion.with(deposit)
                .crop()                    //Crop image(Optional)
                .compress(1024)
                .maxResultSize(1080, 1080)	//Final image resolution will be less than 1080 x 1080(Optional)
                .createIntent(intent -> {
                    launcher.launch(intent);
                    // The lambda returns null, which stands in for the Kotlin callback's Unit
                    // result when called from Java.
                    return null;
                });
    }
}
