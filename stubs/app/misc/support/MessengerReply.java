// Stand-in for a library-internal type: the continuation that reads the reply of a resent request, for MultiTypeHelper's kind 4.
package app.misc.support;

import android.os.Bundle;

import app.workout.tasks.Continuation;
import app.workout.tasks.Task;

import java.io.IOException;

public final class MessengerReply {
    /** Turns a reply that carries an "error" into a failed task; any other task passes through. */
    public static final Continuation<Bundle, Task<Bundle>> CHECK_ERROR = new Continuation<Bundle, Task<Bundle>>() {
        @Override
        public Task<Bundle> then(Task<Bundle> task) {
            Bundle reply = task.isSuccessful() ? task.getResult() : null;
            return reply != null && reply.containsKey("error") ? Task.failed(new IOException(reply.getString("error"))) : task;
        }
    };
}
