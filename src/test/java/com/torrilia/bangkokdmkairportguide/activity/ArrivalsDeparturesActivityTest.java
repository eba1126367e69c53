/*
 * Robolectric tests for the flight board reached from AirportActivity's departures button. Each
 * test builds AirportActivity with a DMK AirportDetails, clicks departures, and starts
 * ArrivalsDeparturesActivity from the captured Intent, so the board gets exactly the extras
 * onFlightsClick puts. The tests check the board URL, the loaded state after the page finishes,
 * the offline empty view and its retry, and that a flight-status link opens GoogleSearchActivity
 * while the board reloads.
 */
package com.torrilia.bangkokdmkairportguide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrilia.bangkokdmkairportguide.R;
import com.torrilia.bangkokdmkairportguide.model.AirportDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArrivalsDeparturesActivityTest {

    /**
     * Expected URL for DMK departures; its &type=departures part matches the flight_mode extra
     * that AirportActivity builds.
     */
    private static final String BOARD_URL = "http://webport.com/schedule.php?airportcode=DMK&type=departures&device=iphone&ml=en";

    private ArrivalsDeparturesActivity departuresBoard() {
        AirportDetails dmk = new AirportDetails("DMK", "Don Mueang", 13.9126, 100.6067);
        AirportActivity airport = Robolectric.buildActivity(AirportActivity.class,
                new Intent().putExtra("extra_data", dmk)).setup().get();
        // AirportActivity's own header is checked first, so a fault there shows up before the
        // board steps.
        assertEquals("Don Mueang (DMK)", ((TextView) airport.findViewById(R.id.tv_airport)).getText().toString());
        // Robolectric does not launch the started activity; getNextStartedActivity below picks up
        // that Intent instead.
        airport.findViewById(R.id.btn_departures).performClick();
        return Robolectric.buildActivity(ArrivalsDeparturesActivity.class,
                shadowOf(airport).getNextStartedActivity()).setup().get();
    }

    @Test
    public void departuresButtonOpensBoardAndShowsItWhenLoaded() {
        ArrivalsDeparturesActivity board = departuresBoard();
        assertEquals("Departures", board.getSupportActionBar().getTitle());
        WebView webView = board.findViewById(R.id.webView);
        assertEquals(BOARD_URL, shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView never loads pages or fires callbacks, so the test calls
        // onPageFinished itself to reach the loaded state.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, BOARD_URL);
        // After the page finishes the board loads a javascript: URL into the same view, which
        // replaces BOARD_URL as the last loaded URL.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void offlineShowsNoConnectionAndRetryLoadsOnceOnline() {
        // The current network is saved so it can be put back later to simulate reconnecting.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network reads as offline before the board is built.
        shadowOf(manager).setActiveNetworkInfo(null);
        ArrivalsDeparturesActivity board = departuresBoard();
        View emptyView = board.findViewById(R.id.empty_view);
        WebView webView = board.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(board.getString(R.string.no_connection), ((TextView) board.findViewById(R.id.title)).getText().toString());
        // While offline the board must not try to load at all, so no URL is recorded.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // The network must come back before the click, because retry checks connectivity again
        // when pressed.
        shadowOf(manager).setActiveNetworkInfo(network);
        board.findViewById(R.id.retry_button).performClick();
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(BOARD_URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void flightStatusLinkOpensSearchAndReloadsBoard() {
        ArrivalsDeparturesActivity board = departuresBoard();
        WebView webView = board.findViewById(R.id.webView);
        String link = "http://webport.com/flightstatus.php?flight=FD3011";
        // Acts as if a link on the board had started loading a flight-status page.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, link, null);
        Intent next = shadowOf(board).getNextStartedActivity();
        assertEquals(GoogleSearchActivity.class.getName(), next.getComponent().getClassName());
        // The board reloads BOARD_URL so it does not stay on the flight-status page.
        assertEquals(BOARD_URL, shadowOf(webView).getLastLoadedUrl());
        GoogleSearchActivity search = Robolectric.buildActivity(GoogleSearchActivity.class, next).setup().get();
        // The link has to travel in the "URL" extra that the default getUrl reads for this to
        // match.
        assertEquals(link, shadowOf((WebView) shadowOf(search).getContentView()).getLastLoadedUrl());
    }
}
