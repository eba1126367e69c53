/*
 * Reads one AirportDetailsMain row, or null on an empty table; with several rows, no ORDER BY
 * fixes which one.
 */
package com.torrilia.bangkokdmkairportguide.room;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.torrilia.bangkokdmkairportguide.model.AirportDetailsMain;

@Dao
public interface AirportDetailsMainDao {

    @Query("SELECT * FROM AirportDetailsMain LIMIT 1")
    AirportDetailsMain getAirportDetailsData();
}
