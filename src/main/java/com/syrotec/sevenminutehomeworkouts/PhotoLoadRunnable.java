package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

import java.io.File;

/**
 * Loads the picture for one exercise into the host's image view, falling back to a placeholder
 * when memory runs out.
 */
public class PhotoLoadRunnable implements Runnable {

    public final MainActivity.MainPagesHost.ImageInfo imageInfo;

    public PhotoLoadRunnable(MainActivity.MainPagesHost.ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    @Override
    public void run() {

        try {
            // Skips everything when m() returns null, so a host that is not attached simply keeps
            // its old image.
            if (imageInfo.host.m() != null) {

                // Prefers the raw animation, then a downloaded file, then the bundled drawable
                int resourceId = imageInfo.host.D().getIdentifier(imageInfo.resourcePrefix + "_s55_r42", "raw", "com.syrotec.sevenminutehomeworkouts");
                // A return of zero from getIdentifier means no raw resource has that name, so the
                // second suffix is tried next.
                if (resourceId == 0) {
                    resourceId = imageInfo.host.D().getIdentifier(imageInfo.resourcePrefix + "_s55_r83", "raw", "com.syrotec.sevenminutehomeworkouts");
                }

                if (resourceId != 0) {
                    com.bumptech.glide.b_2.e(imageInfo.host.m()).l(resourceId).v(imageInfo.host.imageView);
                }
                else if (new File(MainActivity.photoDirectory + "/" + imageInfo.fileName).exists()) {
                    com.bumptech.glide.b_2.e(imageInfo.host.m()).m("file://" + MainActivity.photoDirectory + "/" + imageInfo.fileName).v(imageInfo.host.imageView);
                }
                else {
                    com.bumptech.glide.b_2.e(imageInfo.host.m()).l(imageInfo.host.D().getIdentifier(imageInfo.drawableName, "drawable", "com.syrotec.sevenminutehomeworkouts")).v(imageInfo.host.imageView);
                }

            }
        }
        catch (OutOfMemoryError e) {
            // Only an OutOfMemoryError is caught here; the placeholder is shown and the image view
            // keeps whatever it had.
            imageInfo.host.placeholderView.setVisibility(View.VISIBLE);
        }

    }

}
