/*
 * Single Room database holding AirportDetailsMain rows, opened through SafeHelperFactory with a
 * fixed passphrase. getInstance builds it on the first call and returns that same object
 * afterwards. encryptDB turns an existing plain file of the same name into an encrypted one, and
 * the two static converters let Room store the airport list as Gson JSON.
 */
package com.torrilia.bangkokdmkairportguide.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverter;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.commonsware.cwac.saferoom.SQLCipherUtils;
import com.commonsware.cwac.saferoom.SafeHelperFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrilia.bangkokdmkairportguide.model.AirportDetails;
import com.torrilia.bangkokdmkairportguide.model.AirportDetailsMain;

import java.io.IOException;
import java.util.List;

@Database(entities = {AirportDetailsMain.class}, version = 1, exportSchema = false)
@TypeConverters(AirportDetailsDB.class)
public abstract class AirportDetailsDB extends RoomDatabase {

    private static final String DB_NAME = "airport_details.db";
    private static final char[] PASSPHRASE = "airport_details".toCharArray();
    // Built lazily and kept for the process; getInstance is synchronized so two threads never
    // build two instances.
    private static AirportDetailsDB instance;

    public abstract AirportDetailsMainDao airportDetailsMainDao();

    public static synchronized AirportDetailsDB getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context, AirportDetailsDB.class, DB_NAME)
                    .openHelperFactory(new SafeHelperFactory(PASSPHRASE))
                    .build();
        }
        return instance;
    }

    public static void encryptDB(Context context) {
        try {
            // Only an existing file still in plain SQLite format is encrypted; a missing or
            // already encrypted file is left alone, so repeated calls are harmless.
            if (SQLCipherUtils.getDatabaseState(context, DB_NAME) == SQLCipherUtils.State.UNENCRYPTED) {
                SQLCipherUtils.encrypt(context, DB_NAME, PASSPHRASE);
            }
        } catch (IOException e) {
            // Failures reading the file are printed and swallowed, so the caller is not told.
            e.printStackTrace();
        }
    }

    @TypeConverter
    public static List<AirportDetails> toAirports(String json) {
        // Inverse of fromAirports; the TypeToken keeps the List<AirportDetails> element type that
        // erasure would lose, so Gson builds AirportDetails objects rather than maps, and a null
        // column gives null.
        return new Gson().fromJson(json, new TypeToken<List<AirportDetails>>() {}.getType());
    }

    @TypeConverter
    public static String fromAirports(List<AirportDetails> airports) {
        // E.g. one DMK entry becomes [{"IATA":"DMK","name":"Don
        // Mueang","latitude":13.9126,"longitude":100.6067}].
        return new Gson().toJson(airports);
    }
}
