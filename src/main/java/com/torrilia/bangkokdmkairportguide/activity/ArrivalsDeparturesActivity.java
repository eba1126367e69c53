/*
 * Shows one airport's arrivals or departures schedule in a WebView loaded from a remote schedule
 * page, then restyles that page with injected script. onCreate reads the airport and flight-mode
 * extras, picks a device parameter from the screen diagonal, reads the system language, and calls
 * loadWebView, which builds the query URL from those fields. While each page loads, the WebView
 * client hides the view and shows progress. When the page finishes, injectJS restyles it and shows
 * the view again. Flight-status and search links are handed to GoogleSearchActivity, and with no
 * network an empty view with a retry button replaces the content.
 */
package com.torrilia.bangkokdmkairportguide.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrilia.bangkokdmkairportguide.ConnectionCheck;
import com.torrilia.bangkokdmkairportguide.R;
import com.torrilia.bangkokdmkairportguide.model.AirportDetails;
import com.torrilia.bangkokdmkairportguide.utils.CommonMethods;

import java.util.Locale;

public class ArrivalsDeparturesActivity extends AppCompatActivity {

    private ConnectionCheck mConCheck;
    private AirportDetails airportDetails;
    /**
     * Query fragment "?airportcode=" followed by the IATA code; it is set only when an
     * AirportDetails extra is present.
     */
    private String airportCode;
    /**
     * Appended to the URL directly after airportCode, so its value must carry its own leading
     * separator.
     */
    private String flightMode;
    private Toolbar mToolbar;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Device query fragment, chosen once in onCreate by isTablet.
     */
    private String urlPhoneOrTablet;
    /**
     * Language code of the default Locale, sent as the ml query parameter.
     */
    private String localLang;
    private static final String baseUrl = "http://webport.com/schedule.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrivals_departures);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This is the default title. It is replaced below when the launching intent carries an
        // "Arrivals" or "Departures" string extra, and Arrivals wins if both are present.
        getSupportActionBar().setTitle(getString(R.string.arrivals));

        mConCheck = new ConnectionCheck(this);

        airportDetails = (AirportDetails) getIntent().getExtras().getSerializable("extra_data");
        if(airportDetails != null) {
            airportCode = "?airportcode="+airportDetails.getIATA();
        }
        flightMode = getIntent().getExtras().getString("flight_mode");

        if(getIntent().getStringExtra("Arrivals") != null) {
            getSupportActionBar().setTitle(getString(R.string.arrivals));
        }else if(getIntent().getStringExtra("Departures") != null) {
            getSupportActionBar().setTitle(getString(R.string.departures));
        }

        mWebView = findViewById(R.id.webView);
        mProgressBar = findViewById(R.id.progressBar);

        // A screen diagonal of 6.5 inches or more sends the tablet device value; anything smaller
        // sends the phone value.
        if(isTablet()) {
            urlPhoneOrTablet = "&device=ipad";  // for tablets
        }else {
            urlPhoneOrTablet = "&device=iphone";  // for phones
        }

        localLang = Locale.getDefault().getLanguage();
        loadWebView();
    }

    private void loadWebView() {
        // These settings are reapplied every time retry calls loadWebView again.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setEnableSmoothTransition(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        // KitKat and newer releases render the WebView on a hardware layer; older releases use a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page load hides the WebView and shows the shared progress from
                // CommonMethods; injectJS undoes both once the page finishes.
                view.setVisibility(View.GONE);
                CommonMethods.showBlueProgress(ArrivalsDeparturesActivity.this);
                mProgressBar.setVisibility(View.GONE);

                // A URL containing "flightstatus" opens in GoogleSearchActivity instead. The
                // WebView then clears its history and reloads the schedule URL, so the list stays
                // in place.
                if(url.contains("flightstatus")) {
                    startActivity(new Intent(ArrivalsDeparturesActivity.this, GoogleSearchActivity.class)
                            .putExtra("URL", url));
                    mWebView.clearHistory();
                    mWebView.loadUrl(baseUrl + airportCode + flightMode + urlPhoneOrTablet + "&ml=" + localLang);
                    mWebView.goBack();
                }else if(url.contains("www.google.de/search")) {
                    Log.e("google.de/search: Full URL", url);
                    startActivity(new Intent(ArrivalsDeparturesActivity.this, GoogleSearchActivity.class)
                            .putExtra("URL", url));
                    mWebView.clearHistory();
                    mWebView.loadUrl(baseUrl + airportCode + flightMode + urlPhoneOrTablet + "&ml=" + localLang);
                    mWebView.goBack();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The script runs after every finished page, including the schedule reload
                // triggered above.
                injectJS();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A load error shows the error screen only when the network check also fails;
                // other load errors are not surfaced here.
                if (!mConCheck.isNetworkAvailable()) {
                    try {
                        showErrorScreen(getString(R.string.no_connection));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Example: for IATA code DMK on a phone with English as the system language, the URL is
        // the base URL, then ?airportcode=DMK, then flightMode, then &device=iphone&ml=en.
        if(mConCheck.isNetworkAvailable()) {
            mWebView.loadUrl(baseUrl + airportCode + flightMode + urlPhoneOrTablet + "&ml=" + localLang);
        }else {
            try {
                showErrorScreen(getString(R.string.no_connection));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Runs three javascript: URLs in order against the loaded page. The first adds a style element
     * that hides every div and colours the table header, the alternating rows and the body. The
     * second makes the cmbTimeFrame element visible again despite the div rule. The third hides
     * the first element that has the navbar classes.
     */
    private void injectJS() {
        try {
            mWebView.loadUrl(
                    "javascript:(function() {" +
                            "var css = ' div{visibility: hidden} " +
                            "td span{color: #fff !important;} " +
                            "table {margin-top: 0px !important; padding-top: 0px !important;}" +
                            "tr:first-child{\n" +
                            "  background: #fff !important;\n" +
                            "}\n" +
                            "tr:first-child th{\n" +
                            "  color: #353a3e !important;\n" +
                            "}" +
                            "tr:nth-child(odd)\n" +
                            "{background: #3ea4d4;\n" +
                            "}\n" +
                            "\n" +
                            "tr:nth-child(even)\n" +
                            "{background: #4fc3f7;\n" +
                            "}" +
                            "body{background-color: #353a3e !important;}',\n" +
                            "                head = document.head || document.getElementsByTagName('head')[0],\n" +
                            "                style = document.createElement('style');\n" +
                            "\n" +
                            "        style.type = 'text/css';\n" +
                            "        if (style.styleSheet){\n" +
                            "            style.styleSheet.cssText = css;\n" +
                            "        } else {\n" +
                            "            style.appendChild(document.createTextNode(css));\n" +
                            "        }\n" +
                            "\n" +
                            "        head.appendChild(style); })()");

            mWebView.loadUrl("javascript:(function() { " +
                    "document.getElementById('cmbTimeFrame').style.visibility='visible';" +
                    "})()");

            mWebView.loadUrl("javascript:(function() { " +
                    "document.getElementsByClassName('navbar navbar-default navbar-inverse')[0].style.display='none';" +
                    "})()");

        }catch(Exception e){
            e.printStackTrace();
        }
        // This runs even when a script call throws, so the progress is always dismissed and the
        // WebView shown after each finished page.
        CommonMethods.hideProgress();
        mProgressBar.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Physical size is pixels divided by dpi. For example, 1080 by 1920 px at 480 dpi gives 2.25
     * by 4.0 inches, a diagonal of about 4.59 inches, so the device counts as a phone.
     */
    boolean isTablet() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float yInches= dm.heightPixels/dm.ydpi;
        float xInches= dm.widthPixels/dm.xdpi;
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
        if (diagonalInches>=6.5){
            return true;
        }
        else
            return false;
    }

    /**
     * Shows the empty view with the message and rebinds the retry button each time it is called.
     * Retry hides the view and runs loadWebView again, which rechecks the network.
     */
    private void showErrorScreen(String errorMessage) {
        View emptyView = findViewById(R.id.empty_view);
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        final TextView title =  emptyView.findViewById(R.id.title);
        title.setText(errorMessage);
        Button btn = emptyView.findViewById(R.id.retry_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrivalsDeparturesActivity.this.hideErrorScreen();
                ArrivalsDeparturesActivity.this.loadWebView();
            }
        });
    }
    public void hideErrorScreen() {
        View emptyView = findViewById(R.id.empty_view);
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity lifecycle.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onBackPressed() { finish(); }
}
