package app.misc.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Base64;

import com.google.crypto.tink.HybridEncrypt;
import com.google.crypto.tink.RegistryConfiguration;
import com.google.crypto.tink.TinkProtoKeysetFormat;
import com.syrotec.sevenminutehomeworkouts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric supplies the resources, content resolver and Base64 the helper uses.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiTypeHelperTest {

    @Test
    public void themeColoursFollowTheColourPreference() {
        Context context = RuntimeEnvironment.getApplication();
        int white = R.color.smhw_White;
        int black = R.color.smhw_Black;
        // Each row holds the preference string, the primary colour and the text colour. Only
        // Yellow, Lime, LightGreen, Turquoise, Cyan and White get black text.
        int[][] table = {
                {R.string.pref_color_Default, R.color.smhw_Teal, white}, {R.string.pref_color_Red, R.color.smhw_Red, white},
                {R.string.pref_color_DeepOrange, R.color.smhw_DeepOrange, white}, {R.string.pref_color_Orange, R.color.smhw_Orange, white},
                {R.string.pref_color_Amber, R.color.smhw_Amber, white}, {R.string.pref_color_Yellow, R.color.smhw_Yellow, black},
                {R.string.pref_color_Lime, R.color.smhw_Lime, black}, {R.string.pref_color_LightGreen, R.color.smhw_LightGreen, black},
                {R.string.pref_color_Green, R.color.smhw_Green, white}, {R.string.pref_color_Teal, R.color.smhw_Teal, white},
                {R.string.pref_color_Turquoise, R.color.smhw_Turquoise, black}, {R.string.pref_color_Cyan, R.color.smhw_Cyan, black},
                {R.string.pref_color_Blue, R.color.smhw_Blue, white}, {R.string.pref_color_DarkBlue, R.color.smhw_DarkBlue, white},
                {R.string.pref_color_Purple, R.color.smhw_Purple, white}, {R.string.pref_color_Violet, R.color.smhw_Violet, white},
                {R.string.pref_color_Magenta, R.color.smhw_Magenta, white}, {R.string.pref_color_DeepPink, R.color.smhw_DeepPink, white},
                {R.string.pref_color_Crimson, R.color.smhw_Crimson, white}, {R.string.pref_color_Brown, R.color.smhw_Brown, white},
                {R.string.pref_color_Gray, R.color.smhw_Gray, white}, {R.string.pref_color_Black, black, white},
                {R.string.pref_color_White, R.color.smhw_CircularSecondaryProgressColor, black}};
        // Every value the colour preference offers has its row
        assertEquals(table.length, context.getResources().getStringArray(R.array.pref_general_color_values).length);
        // Default and Teal map to the same pair. White maps to CircularSecondaryProgressColor, and
        // Black uses black with white text.
        for (int[] row : table) {
            String preference = context.getString(row[0]);
            // The preference is the assertion message, so a failing row names itself.
            assertArrayEquals(preference, new int[] {context.getColor(row[1]), context.getColor(row[2])},
                    new MultiTypeHelper(context, preference).getThemeColors());
        }
        // An unknown stored value falls back to the default colours
        assertArrayEquals(new int[] {context.getColor(R.color.smhw_Teal), context.getColor(white)},
                new MultiTypeHelper(context, "Sepia").getThemeColors());
    }

    /** A settings provider at the Gservices URI that counts the queries it answers. */
    public static class SettingsProvider extends ContentProvider {
        /**
         * Robolectric creates the provider instance itself, so the test reaches its data and count
         * through statics.
         */
        static final Map<String, String> values = new HashMap<>();
        static int queries;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            queries++;
            MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
            // args[0] is the key that was asked for. A key that is not present gives an empty
            // cursor, not null.
            if (values.containsKey(args[0])) {
                cursor.addRow(new Object[] {args[0], values.get(args[0])});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void gservicesValuesAreCachedUntilTheProviderChanges() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SettingsProvider.class, GservicesCache.CONTENT_URI.getAuthority());
        // The statics and the cache are reset so the count starts at 0 whatever ran before.
        SettingsProvider.values.clear();
        SettingsProvider.values.put("gms:flag", "on");
        SettingsProvider.queries = 0;
        // Clearing the cache makes the first read of each key go to the provider.
        GservicesCache.values = null;
        GservicesReader reader = new GservicesReader(context);

        assertEquals("on", new MultiTypeHelper(reader, "gms:flag").get());
        assertEquals("on", new MultiTypeHelper(reader, "gms:flag").get());
        // An absent key is cached too, so a second read does not query again.
        assertNull(new MultiTypeHelper(reader, "gms:absent").get());
        assertNull(new MultiTypeHelper(reader, "gms:absent").get());
        // Two keys read four times need two queries, one per key.
        assertEquals(2, SettingsProvider.queries);

        SettingsProvider.values.put("gms:flag", "off");
        // A change notified on the content URI drops the cache.
        context.getContentResolver().notifyChange(GservicesCache.CONTENT_URI, null);
        assertEquals("off", new MultiTypeHelper(reader, "gms:flag").get());
        // Only the changed read queries again: 2 + 1 = 3.
        assertEquals(3, SettingsProvider.queries);
    }

    @Test
    public void keepsTheHighestEntryPerListedName() {
        SchemaManager manager = new SchemaManager();
        SchemaEntry best = new SchemaEntry("steps", 9);
        manager.entries.put(1, new SchemaEntry("steps", 5));
        manager.entries.put(2, new SchemaEntry("steps", 3));
        manager.entries.put(3, best);
        manager.entries.put(4, new SchemaEntry("sleep", -1));
        manager.entries.put(5, new SchemaEntry("weight", 7));
        // steps has entries 5, 3 and 9, so 9 is kept. sleep is listed but its only entry, -1, is
        // not kept. weight is not listed.
        Map<?, ?> result = (Map<?, ?>) new MultiTypeHelper(manager, Arrays.asList("steps", "sleep")).get();
        // Only steps remains, so the map has one entry.
        assertEquals(1, result.size());
        assertSame(best, result.get("steps"));
    }

    @Test
    public void keysetKindWorksInMemoryWithoutAnAndroidKeystore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Instances are cached per name, so the same name returns the same helper.
        MultiTypeHelper helper = MultiTypeHelper.getInstance(context, "app-one");
        assertSame(helper, MultiTypeHelper.getInstance(context, "app-one"));
        assertNotSame(helper, MultiTypeHelper.getInstance(context, "app-two"));

        // A sender encrypts with the published public key; the helper decrypts
        String publicKey = helper.getPublicKey();
        assertNotNull(publicKey);
        // The public key is URL-safe Base64 of a Tink keyset without the private part.
        HybridEncrypt encrypt = TinkProtoKeysetFormat.parseKeysetWithoutSecret(Base64.decode(publicKey, Base64.URL_SAFE))
                .getPrimitive(RegistryConfiguration.get(), HybridEncrypt.class);
        // The empty context info must match what decrypt uses.
        byte[] sealed = encrypt.encrypt("idp-response".getBytes(StandardCharsets.UTF_8), new byte[0]);
        // Decrypting the sealed text recovers the original string.
        assertEquals("idp-response", helper.decrypt(Base64.encodeToString(sealed, Base64.URL_SAFE)));
        // A string that is not a sealed message decrypts to null instead of throwing.
        assertNull(helper.decrypt("bm90IHNlYWxlZA"));
    }
}
