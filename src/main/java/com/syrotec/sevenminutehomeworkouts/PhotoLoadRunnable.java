/*
 * Loads an exercise image into a host's imageView with Glide, picking the first source that exists
 * in a fixed order: a raw resource named from the prefix with one suffix, then with a second
 * suffix, then a file in MainActivity.photoDirectory, and last a drawable looked up by name.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

import java.io.File;

public class PhotoLoadRunnable implements Runnable {

    public final MainActivity.MainPagesHost.ImageInfo imageInfo;

    public PhotoLoadRunnable(MainActivity.MainPagesHost.ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    @Override
    public void run() {

        try {
            // Skips everything when getActivity() returns null, so a host that is not attached simply keeps
            // its old image.
            if (imageInfo.host.getActivity() != null) {

                // Prefers the raw animation, then a downloaded file, then the bundled drawable
                int resourceId = imageInfo.host.getResources().getIdentifier(imageInfo.resourcePrefix + "_s55_r42", "raw", "com.syrotec.sevenminutehomeworkouts");
                // getIdentifier returns 0 when no resource has the name, and that drives the
                // fallback: if only the second suffix exists, the first lookup gives 0 and the
                // second gives its id.
                if (resourceId == 0) {
                    resourceId = imageInfo.host.getResources().getIdentifier(imageInfo.resourcePrefix + "_s55_r83", "raw", "com.syrotec.sevenminutehomeworkouts");
                }

                if (resourceId != 0) {
                    com.bumptech.glide.Glide.with(imageInfo.host.getActivity()).load(resourceId).into(imageInfo.host.imageView);
                }
                else if (new File(MainActivity.photoDirectory + "/" + imageInfo.fileName).exists()) {
                    com.bumptech.glide.Glide.with(imageInfo.host.getActivity()).load("file://" + MainActivity.photoDirectory + "/" + imageInfo.fileName).into(imageInfo.host.imageView);
                }
                else {
                    // If the drawable name is unknown as well, getIdentifier gives 0 and that 0 is
                    // passed to Glide.
                    com.bumptech.glide.Glide.with(imageInfo.host.getActivity()).load(imageInfo.host.getResources().getIdentifier(imageInfo.drawableName, "drawable", "com.syrotec.sevenminutehomeworkouts")).into(imageInfo.host.imageView);
                }

            }
        }
        catch (OutOfMemoryError e) {
            imageInfo.host.placeholderView.setVisibility(View.VISIBLE);
        }

    }

}
