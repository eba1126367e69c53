/*
 * Robolectric tests for the favourites screen, which is the app's launch activity. Setup grants
 * fine location and fakes a GPS fix at 13.75, 100.5; tests that need favourites write them
 * straight into DatabaseHelper's table, then start FavoriteActivity from the package launch
 * intent. The tests cover the empty state and its map button, the distance column, opening a
 * favourite through the airport list stored in Room, and removing favourites row by row.
 */
package com.torrilia.bangkokdmkairportguide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrilia.bangkokdmkairportguide.R;
import com.torrilia.bangkokdmkairportguide.model.AirportDetails;
import com.torrilia.bangkokdmkairportguide.room.AirportDetailsDB;
import com.torrilia.bangkokdmkairportguide.utils.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The GPS fix is the first provider MapUtility tries, so the network provider is never
        // consulted in these tests.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(13.75);
        location.setLongitude(100.5);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private void addTwoFavorites() {
        // DMK is inserted before BKK, and the tests expect rows at positions 0 and 1 in that
        // order.
        new DatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO favorites VALUES (?, ?, ?, ?), (?, ?, ?, ?)",
                new Object[]{"DMK", "Don Mueang", 13.9126, 100.6067, "BKK", "Suvarnabhumi", 13.69, 100.75});
    }

    private FavoriteActivity launch() {
        // Starting from the launcher intent also checks that the manifest makes FavoriteActivity
        // the launch activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FavoriteActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
    }

    private View row(FavoriteActivity activity, int position) {
        // Gives null, and so throws here, for a row not yet laid out; callers use it only after
        // setup or after idling the looper.
        return activity.rvFavorites.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(FavoriteActivity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    @Test
    public void noFavoritesShowsNoRecordAndLetsGoOpensMapAtLocation() {
        FavoriteActivity activity = launch();
        assertEquals(View.VISIBLE, activity.noRecordLayout.getVisibility());
        activity.letsGoBtn.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        AirportMapActivity map = Robolectric.buildActivity(AirportMapActivity.class, next).setup().get();
        // Follows AirportMapActivity.getUrl: the faked fix gives @13.75,100.5 at zoom 10z.
        assertEquals("https://www.google.com/maps/search/airports/@13.75,100.5,10z",
                shadowOf((WebView) shadowOf(map).getContentView()).getLastLoadedUrl());
    }

    @Test
    public void listsFavoritesWithDistanceFromLocation() {
        addTwoFavorites();
        FavoriteActivity activity = launch();
        assertEquals(View.GONE, activity.noRecordLayout.getVisibility());
        assertEquals(2, activity.rvFavorites.getAdapter().getItemCount());
        assertEquals("Don Mueang", text(activity, 0, R.id.tv_name));
        assertEquals("BKK", text(activity, 1, R.id.tv_iata));
        float[] km = new float[1];
        // The distance is computed the same way the adapter does (about 21 km) rather than
        // hard-coding a rounded figure.
        Location.distanceBetween(13.75, 100.5, 13.9126, 100.6067, km);
        assertEquals(String.format("%.1f km", km[0] / 1000), text(activity, 0, R.id.tv_distance));
    }

    @Test
    public void openingFavoriteFindsItInRoomOrToasts() throws Exception {
        addTwoFavorites();
        AirportDetails dmk = new AirportDetails("DMK", "Don Mueang International", 13.9126, 100.6067);
        // Seeds Room directly with one row whose JSON lists only DMK, under a longer name than the
        // favourite has, so the test can tell which record was opened.
        AirportDetailsDB.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO AirportDetailsMain (id, airports) VALUES (?, ?)",
                new Object[]{1, new Gson().toJson(Collections.singletonList(dmk))});
        FavoriteActivity activity = launch();
        // The activity fills this private field in the background, so the test polls it by
        // reflection for up to 5 s (100 × 50 ms) before clicking.
        java.lang.reflect.Field loaded = FavoriteActivity.class.getDeclaredField("airportDetailsMain");
        loaded.setAccessible(true);
        for (int i = 0; i < 100 && loaded.get(activity) == null; i++) Thread.sleep(50);

        row(activity, 0).performClick();
        // Runs the work the click posts to the main thread, including posts delayed by up to 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirportActivity.class.getName(), next.getComponent().getClassName());
        // The longer name shows that the opened record came from Room's list and not from the
        // favourites row.
        assertEquals("Don Mueang International", ((AirportDetails) next.getSerializableExtra("extra_data")).getName());
        // Because the default is true, this passes only if intentExtra was really put as false.
        assertEquals(false, next.getBooleanExtra("intentExtra", true));

        row(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // BKK is a favourite but is absent from Room's list, so the click shows a toast instead of
        // opening an activity.
        assertEquals(app.getString(R.string.airport_not_available), ShadowToast.getTextOfLatestToast());

        // Clearing the field mimics a click before Room has answered; this part only checks that
        // nothing throws.
        loaded.set(activity, null);
        row(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void removingFavoritesDropsRowsThenShowsNoRecord() {
        addTwoFavorites();
        FavoriteActivity activity = launch();
        row(activity, 0).findViewById(R.id.btn_favorite).performClick();
        assertEquals(app.getString(R.string.removed_from_favorites), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.rvFavorites.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.noRecordLayout.getVisibility());
        // Lets the RecyclerView finish its removal pass, so position 0 now holds BKK's laid-out
        // row.
        shadowOf(Looper.getMainLooper()).idle();
        row(activity, 0).findViewById(R.id.btn_favorite).performClick();
        // Checks the table itself, not just the adapter, to show the delete reached SQLite.
        assertTrue(new DatabaseHelper(app).getFavoritesList().isEmpty());
        assertEquals(View.VISIBLE, activity.noRecordLayout.getVisibility());
    }
}
