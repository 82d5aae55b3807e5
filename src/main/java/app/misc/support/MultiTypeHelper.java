/*
 * Bundles several unrelated helpers into one class, where the kind field set by each constructor
 * decides what the two untyped slots primary and secondary hold and which methods apply. The
 * crypto kind builds a Tink keyset manager backed by shared preferences and an Android Keystore
 * master key. It shares one instance per keyset name through the static instance field and then
 * serves decrypt and getPublicKey. Other kinds unregister a billing receiver, add a tagged value
 * to a copied collection, pick one of two job maps, map a color preference to theme colors, chain
 * a messenger task, or, through get, read a cached setting or choose the latest schema entry per
 * name. The instance methods cast the slots to the types their kind stores, so each must be called
 * on an instance built by the matching constructor.
 */
package app.misc.support;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.load.Key;
import com.google.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.crypto.tink.BinaryKeysetWriter;
import com.google.crypto.tink.HybridDecrypt;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.KeysetWriter;
import com.google.crypto.tink.hybrid.HybridConfig;
import com.google.crypto.tink.hybrid.HybridKeyTemplates;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.syrotec.sevenminutehomeworkouts.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.workout.tasks.Continuation;
import app.workout.tasks.Task;

/**
 * Implements several interfaces at once; which interface method is meaningful depends on kind:
 * then needs kind 4, add needs kind 5, and get needs kind 6 or 8.
 */
public class MultiTypeHelper implements p4.a_2, Continuation, TaggedValueAdder, SettingLookup, LatestEntryLookup
{
    /**
     * Holds the crypto helper most recently built by getInstance; it is replaced, not updated,
     * when a different keyset name is requested.
     */
    public static MultiTypeHelper instance = null;
    // Selects which of the merged behaviours this instance serves
    public final int kind;
    /**
     * Depending on kind this is a Context, TaggedValues, a keyset name, an adapter, a reward
     * event, a client, a map, a schema manager, a reader or a cohort string.
     */
    public Object primary;
    /**
     * Depending on kind this is a receiver, a tag, a color key, a keyset manager, an event type, a
     * service, a bundle, a map, a counter, a name list, a setting name or an attribute map.
     */
    public Object secondary;

    /**
     * Kind 0: primary is the Context that unregisterReceiver uses, and secondary is a new receiver
     * built with this helper and the given listener.
     */
    public MultiTypeHelper(Context context, PurchasesUpdatedListener handler)
    {
        this.kind = 0;
        this.primary = context;
        this.secondary = new PurchasesUpdatedReceiver(this, handler);
    }

    /**
     * Kind 5: add copies values and stores the new value in the copy under fragmentTag.
     */
    public MultiTypeHelper(TaggedValues values, String fragmentTag)
    {
        this.kind = 5;
        this.primary = values;
        this.secondary = fragmentTag;
    }

    /**
     * Kind 11: ordinal is the stored color preference string that getThemeColors compares with the
     * pref_color_ string resources.
     */
    public MultiTypeHelper(Context context, String ordinal)
    {
        this.kind = 11;
        this.primary = context;
        this.secondary = ordinal;
    }

    /**
     * Kind 9: primary keeps the keyset name so getInstance can compare it, and secondary ends up
     * as the keyset manager, or null if setup failed, which decrypt and getPublicKey check before
     * use.
     */
    public MultiTypeHelper(Context appContext, String keysetName, boolean previouslyEncrypted)
    {
        this.kind = 9;
        this.primary = keysetName;
        AndroidKeysetManager keysetManager;
        try
        {
            // Registers Tink's hybrid primitives so the key template and
            // getPrimitive(HybridDecrypt.class) can be resolved later.
            HybridConfig.register();
            AndroidKeysetManager.Builder builder = new AndroidKeysetManager.Builder();
            // The keyset is kept in the GenericIdpKeyset shared preferences file under a
            // preference name that embeds keysetName, so each name gets its own keyset.
            builder.withSharedPref(appContext, "GenericIdpKeyset",
                String.format("com.google.firebase.auth.api.crypto.%s", keysetName));
            // When no keyset is stored yet, the manager creates one from this template: ECIES on
            // P-256 with HKDF-HMAC-SHA256 and AES-128-GCM.
            builder.withKeyTemplate(HybridKeyTemplates.ECIES_P256_HKDF_HMAC_SHA256_AES128_GCM);
            String masterKeyUri = String
                    .format("android-keystore://firebear_master_key_id.%s", keysetName);
            if (masterKeyUri.startsWith("android-keystore://"))
            {
                // The Keystore master key named by this URI encrypts the stored keyset, and its
                // alias also embeds keysetName.
                builder.withMasterKeyUri(masterKeyUri);
                keysetManager = builder.build();
            }
            else
            {
                throw new IllegalArgumentException(
                    "key URI must start with android-keystore://");
            }
        }
        catch(GeneralSecurityException | IOException e)
        {
            // String.valueOf turns a null message into the text null, so the bare prefix is logged
            // only for an empty message, and a null message logs the prefix followed by null.
            String message = String.valueOf(e.getMessage());
            Log.e("FirebearCryptoHelper", message.length() != 0 ? "Exception encountered during crypto setup:\n".concat(message) : "Exception encountered during crypto setup:\n");
            // A failed setup still yields an object; its crypto methods then log and return null
            // instead of throwing.
            keysetManager = null;
        }
        this.secondary = keysetManager;
    }

    public MultiTypeHelper(CustomEventAdapter customEventAdapter, CustomEventType customEventType)
    {
        this.kind = 2;
        this.primary = customEventAdapter;
        this.secondary = customEventType;
    }

    /**
     * Kind 7 fills the slots in the opposite order from the other constructors, with the event in
     * primary and the service in secondary.
     */
    public MultiTypeHelper(AppMeasurementDynamiteService appMeasurementDynamiteService,
        RewardEvent rewardEvent)
    {
        this.kind = 7;
        this.secondary = appMeasurementDynamiteService;
        this.primary = rewardEvent;
    }

    /**
     * Kind 4: then resends this bundle through this client.
     */
    public MultiTypeHelper(MessengerClient client, Bundle bundle)
    {
        this.kind = 4;
        this.primary = client;
        this.secondary = bundle;
    }

    /**
     * Kind 3 gets a ConcurrentHashMap and an AtomicInteger counter starting at 0. Any other kind
     * passed here gets two empty HashMaps, the pair that selectMap chooses between.
     */
    public MultiTypeHelper(int kind)
    {
        this.kind = kind;
        if (kind != 3)
        {
            this.primary = new HashMap();
            this.secondary = new HashMap();
        }
        else
        {
            this.primary = new ConcurrentHashMap();
            this.secondary = new AtomicInteger(0);
        }
    }

    /**
     * Kind 8: get keeps, for each of these names, the entry with the latest start time.
     */
    public MultiTypeHelper(SchemaManager schemaManager, List names)
    {
        this.kind = 8;
        this.primary = schemaManager;
        this.secondary = names;
    }

    /**
     * Kind 6: get looks up this setting name through the reader's Context.
     */
    public MultiTypeHelper(GservicesReader reader, String name)
    {
        this.kind = 6;
        this.primary = reader;
        this.secondary = name;
    }

    public MultiTypeHelper(String cohort, Map attributes)
    {
        this.kind = 10;
        this.primary = cohort;
        this.secondary = attributes;
    }

    /**
     * Returns the shared crypto helper, recreating it when the keyset name changes.
     */
    public static MultiTypeHelper getInstance(Context context, String keysetName)
    {
        MultiTypeHelper current = instance;
        if (current != null)
        {
            String currentName = (String) current.primary;
            // The == test also matches when both names are null, and equals covers distinct String
            // objects with the same text. For example, a cached "a" with a request for "a" returns
            // the cached helper, while a request for "b" builds a new one, and a later "a" builds
            // yet another.
            if (currentName == keysetName || currentName != null && currentName.equals(keysetName))
            {
                return instance;
            }
        }
        // The previous helper is dropped from the field, and the new one becomes the shared
        // instance.
        instance = new MultiTypeHelper(context, keysetName, true);
        return instance;
    }

    @Override
    public Object then(Task task)
    {
        // Expects an instance built with kind 4; the requireNonNull check fails fast on a missing
        // client.
        MessengerClient client = (MessengerClient) this.primary;
        Bundle bundle = (Bundle) this.secondary;
        Objects.requireNonNull(client);
        // A failed task, or a successful reply without a google.messenger entry, is returned
        // unchanged.
        if (task.isSuccessful())
        {
            Bundle reply = (Bundle) task.getResult();
            if (reply != null && reply.containsKey("google.messenger"))
            {
                // Resends the same bundle through the client, and the chained task replaces the
                // result. Runnable::run as the executor runs the CHECK_ERROR continuation directly
                // instead of posting it elsewhere.
                task = client.send(bundle).continueWithTask(Runnable::run, MessengerReply.CHECK_ERROR);
            }
        }
        return task;
    }

    /**
     * For: FirebearCryptoHelper
     */
    public String decrypt(String payload)
    {
        // A null manager means construction failed; the method then skips to the log at the end
        // and returns null.
        AndroidKeysetManager keysetManager = (AndroidKeysetManager) this.secondary;
        if (keysetManager != null)
        {
            try
            {
                // Locking on the manager keeps this decryption from running at the same time as
                // getPublicKey or another decrypt on the same manager; Java monitors are
                // re-entrant, so the inner lock on the same object does not block.
                synchronized(keysetManager)
                {
                    AndroidKeysetManager keyManagerProvider = (AndroidKeysetManager) this.secondary;
                    KeysetHandle keyset;
                    synchronized(keyManagerProvider)
                    {
                        keyset = keyManagerProvider.getKeysetHandle();
                    }
                    HybridDecrypt primitive = keyset.getPrimitive(HybridDecrypt.class);
                    // Decodes the URL-safe Base64 payload, decrypts with null context info, and
                    // reads the plaintext as UTF-8. Malformed Base64 makes Base64.decode throw
                    // IllegalArgumentException, which is not in the catch list and reaches the
                    // caller.
                    return new String(primitive.decrypt(Base64.decode(payload, Base64.URL_SAFE), null), "UTF-8");
                }
            }
            catch (GeneralSecurityException | UnsupportedEncodingException e)
            {
                // Decryption errors, such as a ciphertext made for another key, end in a logged
                // message and a null result.
                String message = String.valueOf(e.getMessage());
                Log.e("FirebearCryptoHelper", message.length() != 0 ? "Exception encountered while decrypting bytes:\n".concat(message) : "Exception encountered while decrypting bytes:\n");
                return null;
            }
        }
        Log.e("FirebearCryptoHelper", "KeysetManager failed to initialize - unable to decrypt payload");
        return null;
    }

    /**
     * For: FirebearCryptoHelper
     */
    public String getPublicKey()
    {
        // Uses the same null check as decrypt, so callers get null rather than an exception when
        // setup failed.
        if (this.secondary == null)
        {
            Log.e("FirebearCryptoHelper",
                "KeysetManager failed to initialize - unable to get Public key");
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The writer fills this in-memory buffer, whose bytes become the returned string.
        KeysetWriter copyWriter = BinaryKeysetWriter.withOutputStream(byteArrayOutputStream);
        try
        {
            synchronized(this.secondary)
            {
                AndroidKeysetManager keyManagerProvider = (AndroidKeysetManager) this.secondary;
                KeysetHandle privateKeysetHandle;
                synchronized(keyManagerProvider)
                {
                    privateKeysetHandle = keyManagerProvider.getKeysetHandle();
                }
                // Derives the public half from the private keyset, and writeNoSecret serializes it
                // in Tink's binary keyset format; writeNoSecret refuses keysets that hold secret
                // key material.
                KeysetHandle publicKeysetHandle = privateKeysetHandle.getPublicKeysetHandle();
                publicKeysetHandle.writeNoSecret(copyWriter);
            }
            // Encodes with the same URL_SAFE alphabet that decrypt expects for incoming payloads.
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.URL_SAFE);
        }
        catch (GeneralSecurityException | IOException e)
        {
            String message = String.valueOf(e.getMessage());
            Log.e("FirebearCryptoHelper",
                message.length() != 0 ?
                    "Exception encountered when attempting to get Public Key:\n".concat(message) :
                    "Exception encountered when attempting to get Public Key:\n");
            return null;
        }
    }

    /**
     * For: BillingBroadcastManager
     */
    public void unregisterReceiver()
    {
        // Expects kind 0, with a Context in primary and the receiver in secondary.
        PurchasesUpdatedReceiver receiver = (PurchasesUpdatedReceiver) this.secondary;
        Context context = (Context) this.primary;
        // The registered flag stops a second unregister; Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        if (receiver.registered)
        {
            // The receiver to remove is read from its owner's secondary slot rather than from the
            // local variable.
            context.unregisterReceiver(
                (PurchasesUpdatedReceiver) receiver.owner.secondary);
            // Clearing the flag makes a repeated call log a warning instead of calling the
            // platform again.
            receiver.registered = false;
            return;
        }
        BillingLogger.warn("BillingBroadcastManager", "Receiver is not registered.");
    }

    @Override
    public TaggedValues add(TaggedValue value)
    {
        // Each call copies primary afresh and returns that copy, so primary itself is never
        // returned; the tag is both set to the value and marked true in the copy.
        TaggedValues copy = ((TaggedValues) this.primary).copy();
        copy.put((String) this.secondary, value);
        copy.marked.put((String) this.secondary, Boolean.TRUE);
        return copy;
    }

    public Map<Key, LoadJob<?>> selectMap(boolean isIntermediate)
    {
        // true selects secondary and false selects primary; on an instance from MultiTypeHelper(1)
        // both are empty HashMaps, so the two groups of jobs stay in separate maps. The cast is
        // unchecked.
        return (Map) (isIntermediate ? this.secondary : this.primary);
    }

    /**
     * Returns the primary color and its contrasting text color for the chosen color preference.
     */
    public int[] getThemeColors()
    {
        // Expects kind 11; the key is compared with string resource values read from the Context,
        // so it matches only text equal to one of those resources.
        final String key = (String) this.secondary;
        final String defaultColor = ((Context) this.primary)
            .getString(R.string.pref_color_Default);
        // key must be non-null, or equals throws a NullPointerException here.
        final boolean isDefault = key.equals(defaultColor);
        int THEME_PRIMARY_COLOR;
        int THEME_TEXT_COLOR;
        // The Default preference and any unmatched key, which reaches the final else, both give
        // teal with white text.
        if (isDefault)
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Teal);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(((Context) this.primary).getString(R.string.pref_color_Red)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Red);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_DeepOrange)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_DeepOrange);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Orange)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Orange);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Amber)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Amber);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Yellow)))
        {
            // Yellow, Lime, LightGreen, Turquoise, Cyan and White pair with black text; every
            // other preference pairs with white text.
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Yellow);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Black);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Lime)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Lime);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Black);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_LightGreen)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_LightGreen);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Black);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Green)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Green);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Teal)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Teal);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Turquoise)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Turquoise);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Black);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Cyan)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Cyan);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Black);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Blue)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Blue);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_DarkBlue)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_DarkBlue);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Purple)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Purple);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Violet)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Violet);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Magenta)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Magenta);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_DeepPink)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_DeepPink);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Crimson)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Crimson);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Brown)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Brown);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Gray)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Gray);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_Black)))
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Black);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        else if (((String) this.secondary).equals(
            ((Context) this.primary).getString(R.string.pref_color_White)))
        {
            // The White preference takes its primary color from the CircularSecondaryProgressColor
            // resource.
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_CircularSecondaryProgressColor);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Black);
        }
        else
        {
            THEME_PRIMARY_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_Teal);
            THEME_TEXT_COLOR = ((Context) this.primary).getResources().getColor(
                R.color.smhw_White);
        }
        // Drops the Context reference once the colors are read; a second call on the same instance
        // then fails with a NullPointerException, so each instance serves one call.
        this.primary = null;
        // Index 0 is the primary color and index 1 the text color; for example, the Red preference
        // yields the Red and White colors.
        int[] colors = new int[]{THEME_PRIMARY_COLOR, THEME_TEXT_COLOR};
        return colors;
    }

    @Override
    public Object get()
    {
        // Kind 6 reads a single value through the shared GservicesCache. Every other kind takes the
        // default branch, which expects a SchemaManager and a List.
        switch (kind)
        {
            case 6:
                GservicesReader reader = (GservicesReader) this.primary;
                String name = (String) this.secondary;
                // The reader's Context supplies the ContentResolver used both to register the
                // observer and to run the query.
                ContentResolver contentResolver = reader.context.getContentResolver();
                Object token;
                synchronized(GservicesCache.class)
                {
                    // The first use creates the cache and registers an observer on its URI,
                    // including descendant URIs.
                    if (GservicesCache.values == null)
                    {
                        // The observer is registered only here, because later calls find values
                        // non-null and skip this branch.
                        GservicesCache.stale.set(false);
                        GservicesCache.values = new HashMap();
                        GservicesCache.generation = new Object();
                        contentResolver.registerContentObserver(GservicesCache.CONTENT_URI, true, new GservicesObserver());
                    }
                    else if (GservicesCache.stale.getAndSet(false))
                    {
                        // When stale was set, getAndSet clears it, and the string map and all
                        // typed maps are emptied together before a new generation starts.
                        GservicesCache.values.clear();
                        GservicesCache.booleans.clear();
                        GservicesCache.ints.clear();
                        GservicesCache.longs.clear();
                        GservicesCache.floats.clear();
                        GservicesCache.generation = new Object();
                    }
                    // Captures the generation under the lock; any later reset installs a different
                    // Object, so this token then no longer equals GservicesCache.generation.
                    token = GservicesCache.generation;
                    // Uses containsKey rather than a null check, so a stored null, meaning a
                    // setting with no row, counts as a hit and returns null without a query.
                    if (GservicesCache.values.containsKey(name))
                    {
                        return GservicesCache.values.get(name);
                    }
                }
                // The lookup runs outside the lock; the cached token guards the stored result
                Cursor query = contentResolver.query(GservicesCache.CONTENT_URI, null, null, new String[]{name},
                    null);
                // The name is passed as the single selection argument; a null cursor returns null
                // without caching anything.
                if (query != null)
                {
                    try
                    {
                        // With no row, null is stored for the name, so later calls in the same
                        // generation skip the query.
                        if (!query.moveToFirst())
                        {
                            GservicesCache.store(token, name, null);
                        }
                        else
                        {
                            // The setting value is read from column index 1 of the first row.
                            String value = query.getString(1);
                            if (value != null && value.equals(null))
                            {
                                value = null;
                            }
                            // The value is stored even when null, but returned only when non-null;
                            // a null value falls through to the final return null.
                            GservicesCache.store(token, name, value);
                            if (value != null)
                            {
                                return value;
                            }
                        }
                    }
                    finally
                    {
                        // Closing in finally releases the cursor even if reading or storing
                        // throws.
                        query.close();
                    }
                }
                return null;
            default:
                SchemaManager schemaManager = (SchemaManager) this.primary;
                List<String> names = (List<String>) this.secondary;
                // A null schema manager fails here before the result map is built.
                Objects.requireNonNull(schemaManager);
                // Names with no qualifying entry are absent from the result rather than mapped to
                // null; names.contains runs once per entry, so a long list costs a scan for each
                // entry.
                HashMap hashMap = new HashMap();
                // Keeps, per listed name, the entry with the highest value
                for (SchemaEntry entry : schemaManager.entries.values())
                {
                    String entryName = entry.schema.name;
                    if (names.contains(entryName))
                    {
                        SchemaEntry existing = (SchemaEntry) hashMap.get(entryName);
                        // A missing entry counts as -1, so the first entry seen with a start time
                        // of 0 or more is kept. Entries starting at -1 or lower are never stored.
                        // For start times 5, 3 and 9, the entry with 9 wins. On ties the first entry
                        // seen stays.
                        int startTimeMillis = existing == null ? -1 : existing.startTimeMillis;
                        if (startTimeMillis < entry.startTimeMillis)
                        {
                            hashMap.put(entryName, entry);
                        }
                    }
                }
                // A new map keyed by schema name is built and returned on every call.
                return hashMap;
        }
    }


}
