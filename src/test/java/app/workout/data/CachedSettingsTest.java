package app.workout.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Each test runs against its own application, so the files directory starts without the settings
 * file.
 */
@RunWith(RobolectricTestRunner.class)
public class CachedSettingsTest {

    private static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void readsAJsonObjectAndGivesNullForAMissingOrBrokenFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The populator is built here only to reach its settings file and its cached settings.
        DatabasePopulator populator = new DatabasePopulator(context, 0);
        File file = populator.getSettingsFile();
        assertEquals(new File(context.getFilesDir(), ".com.google.firebase.crashlytics/com.crashlytics.settings.json"), file);

        assertFalse(file.exists());
        // A missing file gives null rather than throwing.
        assertNull(populator.loadCachedSettings());

        write(file, "{\"settings_version\":3,\"cache_duration\":86400}");
        assertEquals(86400, populator.loadCachedSettings().getInt("cache_duration"));

        write(file, "not json");
        // Unreadable content also gives null, so a broken cache is treated the same as no cache.
        assertNull(populator.loadCachedSettings());
    }
}
