/*
 * Wraps one Android SharedPreferences file and adds typed reads and writes for UUIDs, Joda dates,
 * and lists stored as Base64 of Java serialization. SharedPrefsFactory chooses the file: SP_GLOBAL
 * for the whole app, SP_<system id>_<package> for the current system, and that name plus
 * _<property id>_<type> for per-property settings. Defaults, DefaultsStore and Companion only
 * forward to the factory, and each factory call builds a new wrapper. Every write takes the
 * wrapper's own monitor, edits one key and commits synchronously.
 */
package app.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dorrolin.ajourdemo.application.AjourApplication;
import com.dorrolin.ajourdemo.dto.BaseEntity;
import com.dorrolin.ajourdemo.dto.enums.RegistrationTypeEnum;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.joda.time.LocalDate;

public final class SharedPrefs {
    /**
     * The single preferences file this wrapper uses, opened once in the two-argument constructor.
     */
    private final SharedPreferences _prefs;

    /**
     * Built through the Kotlin-marker constructor, which only delegates to the private no-argument
     * one.
     */
    public static final SharedPrefsFactory factory = new SharedPrefsFactory((kotlin.jvm.internal.DefaultConstructorMarker) null);

    // The two stores under the names callers use: global() / get() / primary() / getDefaults() is
    // SP_GLOBAL (defaultPrefs), user() / secondary() / getInstance() is the current system's file.
    public static final Defaults defaults = new Defaults();
    /**
     * A second name for the same Defaults object.
     */
    public static final Defaults instance = defaults;

    public static final class Defaults {
        public SharedPrefs global() {
            return factory.defaultPrefs();
        }

        public SharedPrefs get() {
            return factory.defaultPrefs();
        }

        public SharedPrefs user() {
            return factory.forCurrentSystem();
        }

        public SharedPrefs getInstance() {
            return factory.forCurrentSystem();
        }
    }

    public static class DefaultsStore {
        public static SharedPrefs getDefaults() {
            return factory.defaultPrefs();
        }

        public static SharedPrefs getInstance() {
            return factory.forCurrentSystem();
        }

        public static SharedPrefs getUserPrefs() {
            return factory.forCurrentSystem();
        }
    }

    /**
     * Extends DefaultsStore, so its static getDefaults, getInstance and getUserPrefs can also be
     * called through Companion.
     */
    public static final class Companion extends DefaultsStore {
        public static SharedPrefs primary() {
            return factory.defaultPrefs();
        }

        public static SharedPrefs secondary() {
            return factory.forCurrentSystem();
        }

        public static SharedPrefs forRegistrationType(Integer propertyId, RegistrationTypeEnum registrationType) {
            return factory.forRegistrationType(propertyId, registrationType);
        }
    }

    public static final class SharedPrefsFactory {
        private SharedPrefsFactory() {
        }

        // Bit 1 of mask selects the application context as the default.
        public static SharedPrefs create(SharedPrefsFactory factory, Context context, int mask, Object marker) {
            // defaultPrefs passes mask 1 with a null context, so the application context is always
            // used there. Whatever the context, forContext names the file SP_GLOBAL.
            if ((1 & mask) != 0) {
                context = AjourApplication.getContext();
            }
            return factory.forContext(context);
        }

        private final String buildPrefsName() {
            Context context = AjourApplication.getContext();
            String packageName = context.getPackageName();
            BaseEntity currentSystem = AjourApplication.getSystem();
            Integer num = currentSystem.get_id();
            StringBuilder sb = new StringBuilder();
            sb.append("SP_");
            // Example: system id 7 and package com.example.app give SP_7_com.example.app, and a
            // null id gives SP_unknown_com.example.app. getSystem() must return an entity, since
            // get_id is called on it.
            String string = num != null ? String.valueOf(num) : "unknown";
            sb.append(string);
            sb.append('_');
            sb.append(packageName);
            return sb.toString();
        }

        /**
         * Adds the property id after the system name. For example, 12 gives SP_7_com.example.app_12.
         * A null id appends the text "null".
         */
        private final String forProperty(Integer propertyId) {
            StringBuilder sb = new StringBuilder();
            sb.append(buildPrefsName());
            sb.append('_');
            sb.append(propertyId);
            return sb.toString();
        }

        public final SharedPrefs forContext(Context context) {
            return new SharedPrefs("SP_GLOBAL", context);
        }

        public final SharedPrefs forCurrentSystem() {
            // Mask 2 makes the delegating constructor replace the null context with the
            // application context.
            return new SharedPrefs(buildPrefsName(), null, 2, null);
        }

        public final SharedPrefs forRegistrationType(Integer propertyId, RegistrationTypeEnum registrationType) {
            // One file per property and registration type, with the enum's toString as the suffix,
            // e.g. ..._12_Defect.
            return new SharedPrefs(forProperty(propertyId) + '_' + registrationType, null, 2, null);
        }

        public final SharedPrefs defaultPrefs() {
            return create(this, null, 1, null);
        }

        public /* synthetic */ SharedPrefsFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    // Bit 2 of mask selects the application context as the default.
    public SharedPrefs(String key, Context context, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The context argument counts only when bit 2 is clear; forCurrentSystem and
        // forRegistrationType pass 2 with null.
        this(key, (mask & 2) != 0 ? AjourApplication.getContext() : context);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return _prefs.getBoolean(key, defValue);
    }

    public final boolean contains(String key) {
        return _prefs.contains(key);
    }

    public final UUID getUuid(String key) {
        return UuidUtils.parseUuid(_prefs.getString(key, null));
    }

    public final void putString(String key, String value) {
        synchronized (this) {
            SharedPreferences.Editor edit = this._prefs.edit();
            edit.putString(key, value);
            // commit writes on the calling thread before returning, and its success flag is
            // ignored. The monitor belongs to this wrapper object, and every factory call makes a
            // new one.
            edit.commit();
        }
    }

    public final String getString(String key, String defValue) {
        String string = _prefs.getString(key, defValue);
        // Also falls back to defValue if the store yields null.
        return string != null ? string : defValue;
    }

    public final void putInt(String key, int value) {
        synchronized (this) {
            SharedPreferences.Editor edit = this._prefs.edit();
            edit.putInt(key, value);
            edit.commit();
        }
    }

    public final int getInt(String key, int defValue) {
        return _prefs.getInt(key, defValue);
    }

    public final String getStringValue(String key) {
        // Null when the key is absent; getList relies on this to tell a missing list from an empty
        // one.
        return _prefs.getString(key, null);
    }

    public final void putBoolean(String key, boolean value) {
        synchronized (this) {
            SharedPreferences.Editor edit = this._prefs.edit();
            edit.putBoolean(key, value);
            edit.commit();
        }
    }

    // Stores the list as Base64 of the serialized items; null if serialization fails.
    public final <T> void putList(String key, List<? extends T> list) {
        synchronized (this) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                // Items are written one by one, not as a List, so getList reads objects back until
                // the bytes run out. A non-serializable item throws NotSerializableException, an
                // IOException, and lands in the catch below.
                for (T writeObject : list) {
                    objectOutputStream.writeObject(writeObject);
                }
                // Closing first flushes the stream's buffered data; calling toByteArray before
                // that could miss the tail.
                objectOutputStream.close();
                // getList decodes with the same flag.
                String encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                SharedPreferences.Editor edit = this._prefs.edit();
                edit.putString(key, encodeToString);
                edit.commit();
            } catch (IOException unused) {
                SharedPreferences.Editor edit2 = this._prefs.edit();
                // A null value makes the editor remove the key, so a later getList returns null.
                edit2.putString(key, null);
                edit2.commit();
            }
        }
    }

    public final <T> List<T> getList(String key, Class<T> type) {
        String stringValue = getStringValue(key);
        if (stringValue == null) {
            // An empty list written by putList comes back empty, since only the stream header was
            // stored; a missing key gives null.
            return null;
        }
        List<T> arrayList = new ArrayList<>();
        try {
            byte[] decode = Base64.decode(stringValue, Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decode);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            while (true) {
                if (byteArrayInputStream.available() <= 0) {
                    break;
                }
                // A stored item of another class makes cast throw, and a null item throws on
                // purpose. Bad Base64 and a corrupt stream end the same way: the catch returns
                // null for the whole list, never a partial one.
                T cast = type.cast(objectInputStream.readObject());
                if (cast != null) {
                    arrayList.add(cast);
                } else {
                    throw new Exception();
                }
            }
            return arrayList;
        } catch (Exception unused) {
            return null;
        }
    }

    public final List<Integer> getIntList(String key) {
        List<Integer> list = getList(key, Integer.class);
        if (list == null) {
            return null;
        }
        // collectionSizeOrDefault returns the list's size here, which becomes the copy's initial
        // capacity.
        List<Integer> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Integer next : list) {
            arrayList.add(next.intValue());
        }
        return arrayList;
    }

    public final void remove(String key) {
        synchronized (this) {
            SharedPreferences.Editor edit = this._prefs.edit();
            edit.remove(key);
            edit.commit();
        }
    }

    public final LocalDate getDate(String key) {
        String string = _prefs.getString(key, null);
        // Reads the ISO yyyy-MM-dd text that putDate stores through LocalDate.toString; text in
        // another form makes the constructor throw.
        return string != null ? new LocalDate(string) : null;
    }

    public final void putUuid(String key, UUID uuid) {
        synchronized (this) {
            SharedPreferences.Editor edit = this._prefs.edit();
            edit.putString(key, UuidUtils.uuidToString(uuid));
            edit.commit();
        }
    }

    public final void putDate(String key, LocalDate localDate) {
        synchronized (this) {
            SharedPreferences.Editor edit = this._prefs.edit();
            edit.putString(key, localDate.toString());
            edit.commit();
        }
    }

    public final File exportToFile(String filename) {
        File file = new File(filename);
        try {
            FileWriter fileWriter = new FileWriter(file);
            PrintWriter printWriter = new PrintWriter(fileWriter);
            SharedPreferences sharedPreferences = _prefs;
            // Writes one "key: value" line per entry, in the map's unspecified order, with each
            // value shown through its toString.
            Map all = sharedPreferences.getAll();
            Set<Map.Entry> entrySet = all.entrySet();
            for (Map.Entry entry : entrySet) {
                printWriter.println(entry.getKey() + ": " + entry.getValue());
            }
            printWriter.close();
            fileWriter.close();
        } catch (IOException e) {
            // An IOException is only logged. The File is returned either way, and the file may
            // then be missing or partly written.
            Logger.logException(e);
        }
        return file;
    }

    public SharedPrefs(String key, Context context) {
        // The key is the preferences file name, and MODE_PRIVATE limits the file to this app. The
        // context must not be null.
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        this._prefs = sharedPreferences;
    }
}
