/*
 * Stores favourite airports in a local SQLite table keyed by IATA code; they are read back as
 * AirportDetails in one pass and deleted by code.
 */
package com.torrilia.bangkokdmkairportguide.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrilia.bangkokdmkairportguide.model.AirportDetails;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // iata is the primary key, so a plain INSERT of a code already present fails instead of
        // adding a duplicate.
        db.execSQL("CREATE TABLE favorites (iata TEXT PRIMARY KEY, name TEXT, latitude REAL, longitude REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<AirportDetails> getFavoritesList() {
        List<AirportDetails> favorites = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT iata, name, latitude, longitude FROM favorites", null);
        while(cursor.moveToNext()) {
            // The column indexes follow the SELECT order above, and with no ORDER BY the rows come
            // back in whatever order SQLite returns.
            favorites.add(new AirportDetails(cursor.getString(0), cursor.getString(1), cursor.getDouble(2), cursor.getDouble(3)));
        }
        cursor.close();
        return favorites;
    }

    public void removeFromFavorite(AirportDetails airport) {
        // Only the IATA code is matched, so the argument's name and coordinates are ignored, and
        // an unknown code deletes nothing.
        getWritableDatabase().delete("favorites", "iata = ?", new String[]{airport.getIATA()});
    }
}
