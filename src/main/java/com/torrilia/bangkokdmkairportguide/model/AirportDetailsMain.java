/*
 * Room entity keyed by an int id, holding a list of AirportDetails.
 */
package com.torrilia.bangkokdmkairportguide.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.util.List;

@Entity
public class AirportDetailsMain {

    @PrimaryKey
    public int id;
    public List<AirportDetails> airports;

    /**
     * Returns the stored list reference itself, so changes made by callers alter this entity's
     * list.
     */
    public List<AirportDetails> getAirports() {
        return airports;
    }
}
