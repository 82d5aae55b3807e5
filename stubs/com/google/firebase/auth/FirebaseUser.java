// Stand-in for the sign-in SDK's signed-in user (see FirebaseAuth): a local account.
package com.google.firebase.auth;

import android.net.Uri;

public final class FirebaseUser {

    private final String uid;
    private final String displayName;

    FirebaseUser(String uid, String displayName) {
        this.uid = uid;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** A local account has no profile photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
