/*
 * Immutable value for one airport: IATA code, name and coordinates in degrees. It is Serializable
 * so it can travel in Intent extras, and Gson writes it by field name when it is stored as JSON.
 */
package com.torrilia.bangkokdmkairportguide.model;

import java.io.Serializable;

public class AirportDetails implements Serializable {

    private String IATA;
    private String name;
    private double latitude;
    private double longitude;

    public AirportDetails(String IATA, String name, double latitude, double longitude) {
        this.IATA = IATA;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getIATA() {
        return IATA;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
