/*
 * Shows the airport passed under the extra_data extra as "Name (IATA)", then opens the arrivals or
 * departures board for it and passes the same airport on.
 */
package com.torrilia.bangkokdmkairportguide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.torrilia.bangkokdmkairportguide.R;
import com.torrilia.bangkokdmkairportguide.model.AirportDetails;

public class AirportActivity extends AppCompatActivity {

    private AirportDetails airportDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport);

        // An AirportDetails must be present under extra_data; without it getSerializableExtra
        // gives null and the next line throws.
        airportDetails = (AirportDetails) getIntent().getSerializableExtra("extra_data");
        TextView tvAirport = findViewById(R.id.tv_airport);
        tvAirport.setText(airportDetails.getName() + " (" + airportDetails.getIATA() + ")");
    }

    public void onFlightsClick(View view) {
        // Any view other than btn_arrivals counts as departures: btn_departures gives mode
        // "Departures" and flight_mode "&type=departures", and the mode is also put as an extra
        // keyed by its own text.
        String mode = view.getId() == R.id.btn_arrivals ? "Arrivals" : "Departures";
        startActivity(new Intent(this, ArrivalsDeparturesActivity.class)
                .putExtra("extra_data", airportDetails)
                .putExtra("flight_mode", "&type=" + mode.toLowerCase())
                .putExtra(mode, mode));
    }
}
