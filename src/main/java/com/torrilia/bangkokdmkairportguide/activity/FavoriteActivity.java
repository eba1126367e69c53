/*
 * Lists the user's favourite airports from DatabaseHelper and opens the full airport record when
 * one is tapped. onCreate reads the current location and starts a one-off background read of the
 * complete airport data into airportDetailsMain. onResume rebuilds the list each time, so changes
 * made elsewhere show up. Tapping an item waits two seconds, finds the airport by IATA code in
 * that background-loaded data and starts AirportActivity; tapping the favourite toggle removes the
 * airport from storage and from the list. An empty list shows a layout whose button opens the map.
 */
package com.torrilia.bangkokdmkairportguide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.torrilia.bangkokdmkairportguide.App;
import com.torrilia.bangkokdmkairportguide.R;
import com.torrilia.bangkokdmkairportguide.adapter.FavoriteAdapter;
import com.torrilia.bangkokdmkairportguide.model.AirportDetails;
import com.torrilia.bangkokdmkairportguide.model.AirportDetailsMain;
import com.torrilia.bangkokdmkairportguide.room.AirportDetailsDB;
import com.torrilia.bangkokdmkairportguide.utils.DatabaseHelper;
import com.torrilia.bangkokdmkairportguide.utils.callbacks.OnItemClickListener;
import com.torrilia.bangkokdmkairportguide.utils.fetchLocation.MapUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FavoriteActivity extends AppCompatActivity implements OnItemClickListener<AirportDetails> {

    @BindView(R.id.rv_favorite)
    public RecyclerView rvFavorites;
    @BindView(R.id.no_record)
    public TextView tvNoRecord;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.no_record_layout)
    public LinearLayout noRecordLayout;
    @BindView(R.id.letsGoBtn)
    public Button letsGoBtn;

    private FavoriteAdapter adpFav;
    private List<AirportDetails> favList;
    private DatabaseReference myRef;
    private AirportDetailsMain airportDetailsMain;
    private DatabaseHelper databaseHelper;
    /**
     * These stay 0.0 when the location lookup fails or returns null, and are passed to
     * FavoriteAdapter as they stand.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);
        // Location is read once here, before onResume builds the adapter, so the adapter receives
        // whatever coordinates this call found.
        getCurrentLocation();

        final AirportDetailsDB airportDetailsDB = AirportDetailsDB.getInstance(App.getInstance());
        // The read runs on one worker thread and the activity does not wait for it. shutdown lets
        // the queued task finish but accepts no further tasks.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                airportDetailsMain = airportDetailsDB.airportDetailsMainDao().getAirportDetailsData();
            }
        });
        executor.shutdown();
        AirportDetailsDB.encryptDB(App.getInstance());
    }

    private void initializer() {
        databaseHelper = new DatabaseHelper(FavoriteActivity.this);
        favList = new ArrayList<>();
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt from storage on every resume.
        initializer();
    }

    private void initAdapter() {
        // This is the list the adapter shows and the list onFavoriteClick edits, so removals stay
        // in step with the visible rows.
        favList = databaseHelper.getFavoritesList();
        myRef = FirebaseDatabase.getInstance().getReference();
        if(favList.size() > 0) {
            noRecordLayout.setVisibility(View.GONE);
            adpFav = new FavoriteAdapter(FavoriteActivity.this, favList, this, latitude, longitude);
            LinearLayoutManager layoutManager = new LinearLayoutManager(FavoriteActivity.this);
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(FavoriteActivity.this, R.anim.layout_animation_up);
            rvFavorites.setLayoutAnimation(animation);
            rvFavorites.setLayoutManager(layoutManager);
            rvFavorites.setAdapter(adpFav);
        }else {
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }


    public void getCurrentLocation() {
        try {
            // The result is read as latitude at index 0 and longitude at index 1. A null result or
            // an exception leaves the previous values in place.
            double[] latLong = new MapUtility().getCurrentLatLong(this);
            if(latLong != null) {
                latitude = latLong[0];
                longitude = latLong[1];
                Log.i("LOCATION", latitude + "   " + longitude);
            }
        }catch(Exception e) {
            Log.e("LOCATION", "Location lookup failed", e);
        }
    }

    @Override
    public void onItemClick(int position, final AirportDetails model) {
        progressBar.setVisibility(View.VISIBLE);
        // The lookup runs on the main thread 2000 ms later. If airportDetailsMain is still null at
        // that point, the loop is skipped and the not-available toast is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<AirportDetails> airportDetailsList = new ArrayList<>();

                // Only the first airport with a matching IATA code is kept.
                if(airportDetailsMain != null) for(AirportDetails airportDetails : airportDetailsMain.getAirports()) {
                    if(airportDetails.getIATA().equals(model.getIATA())) {
                        airportDetailsList.add(airportDetails);
                        break;
                    }
                }

                progressBar.setVisibility(View.GONE);
                if(!airportDetailsList.isEmpty()) {
                    AirportDetails airportData = airportDetailsList.get(0);
                    if(airportData != null) {
                        // Passes the matched record, with "intentExtra" set to false.
                        startActivity(new Intent(FavoriteActivity.this, AirportActivity.class)
                                .putExtra("extra_data", airportData)
                                .putExtra("intentExtra", false));
                    } else {
                        Toast.makeText(FavoriteActivity.this, R.string.airport_not_available, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FavoriteActivity.this, R.string.airport_not_available, Toast.LENGTH_SHORT).show();
                }
            }
        }, 2000);
    }

    @Override
    public void onFavoriteClick(int position, AirportDetails airport) {
        // The airport is removed from storage, then from the in-memory list by equality, and the
        // adapter is redrawn. Once the list becomes empty, the no-record layout appears.
        databaseHelper.removeFromFavorite(airport);
        favList.remove(airport);
        adpFav.notifyDataSetChanged();
        Toast.makeText(FavoriteActivity.this, getString(R.string.removed_from_favorites), Toast.LENGTH_SHORT).show();
        if(favList.isEmpty()){
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.letsGoBtn)
    public void onLetsGoBtnClick(Button btn) {
        startActivity(new Intent(FavoriteActivity.this, AirportMapActivity.class));
    }
}
