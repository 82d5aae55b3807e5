// Stand-in for a library-internal type: the client that sends a request bundle to Google Play services' messaging
// service, for MultiTypeHelper's kind 4. This build has no Play services to send through, so every request fails the
// way the library's does where that service is missing.
package app.misc.support;

import android.os.Bundle;

import app.workout.tasks.Task;

import java.io.IOException;

public final class MessengerClient {
    public Task<Bundle> send(Bundle request) {
        return Task.failed(new IOException("MISSING_INSTANCEID_SERVICE"));
    }
}
