package app.inappupdate;

import android.content.Context;

/**
 * The context the update data is read through.
 */
public final class UpdateDataSource {
    public final Context context;

    public UpdateDataSource(Context context) {
        // The context is stored as given, so it is held for as long as this object lives.
        this.context = context;
    }
}
