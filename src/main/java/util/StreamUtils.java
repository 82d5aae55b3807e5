package util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading a whole stream as text, and closing streams without throwing.
 */
public final class StreamUtils {

    /** Reads the stream to its end and decodes it as UTF-8. The stream is left open. */
    public static String streamToString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is read in chunks of 8192 bytes, but the whole content is held in memory.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoding happens only after every byte is read, so a character split across two reads
        // stays intact.
        return out.toString("UTF-8");
    }

    /** Closes the given stream if there is one; a failure is logged with the message, not thrown. */
    public static void closeOrLog(Closeable closeable, String message) {
        // A null closeable is ignored.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Only IOException is caught, so other exceptions from close still propagate.
            Log.e("StreamUtils", message, e);
        }
    }
}
