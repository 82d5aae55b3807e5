// Stand-in for the Facebook SDK's profile of the user signed in with Facebook. This app's sign-in
// stand-in gives local accounts only, so a profile exists only where one has been set.
package com.facebook;

import android.net.Uri;

public final class Profile {

    private static Profile currentProfile;

    private final Uri pictureUri;

    public Profile(Uri pictureUri) {
        this.pictureUri = pictureUri;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    /** The profile picture at the given size in pixels. */
    public Uri getProfilePictureUri(int width, int height) {
        return pictureUri.buildUpon().appendQueryParameter("width", String.valueOf(width)).appendQueryParameter("height", String.valueOf(height)).build();
    }
}
