package com.dalrovia.sen_tnt;

import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen of the app. It plays the selected live channel, shows the channel grid, and runs the
 * ad network named by the launch flags. Every setting comes from App.bundle as strings, and flags
 * are on only when they equal "1".
 */
public class MainActivity extends AppCompatActivity implements MyRecyclerViewAdapter.ItemClickListener {

    ExoPlayer player;
    Player.Listener playerListener;
    PlayerView playerView;
    String myurl;
    String url;
    String packageName;
    Float dpHeightPercentage;
    LinearLayout adContainer;
    String popUpDialog;
    String admob;
    String facebook;
    String bannerId_facebook;
    String intId_facebook;
    String urlToRestart;
    String urlToStart;
    String ironsrc;
    String ironsrcBanner;
    String ironsrcInit;
    String checkUpdate;
    ProgressBar progressBar;
    RelativeLayout adsContainer;
    String int_id_admob;
    String native_id_admob;
    String render;
    int marginNumber;
    String banner_id_admob;
    String displayBannerAds;
    String DisabledBannerAdsCount;
    String BannerAdsLimit;
    String DisabledInterAdsCount;
    String InterAdsLimit;
    FirebaseFirestore db;
    private FirebaseAnalytics mFirebaseAnalytics;
    String channel;
    String popUpTitle;
    String popUpMessage;
    String popUpDialogPersist;
    String channelUrls;

    RecyclerView recyclerView;
    MyRecyclerViewAdapter adapter;

    TextView error_playback;

    /**
     * index is the list position for the next native ad, and offset is the step between ads.
     */
    int index;
    int offset;
    int number_of_ads;
    String turnOnInstallerVerification;


    App app;
    Long currentTime;

    boolean isButtonPress = false;

    public final static String MY_PREFS_NAME = "MyPrefsDialog";
    BottomNavigationView bottomNavigationView;
    boolean fullscreen = false;
    boolean http_error = false;
    ImageView fullscreenButton ;
    boolean url_did_play = false;
    //In app update
    private final static int MY_REQUEST_CODE = 12;
    AppUpdateManager appUpdateManager;
    
    /**
     * Holds the native ads loaded by this activity until insertAdsInMenuItems places them.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();

    /*******************HLS******************/
    RtmpDataSourceFactory rtmpDataSourceFactory ;
    DataSource.Factory dataSourceFactory;
    Handler mainHandler ;
    String turnRtmp;
    MediaSource mediaSource;
    String userAgent ;
  /*******************************end********************************************/

    /***************************Facebook***************************************************/
    private AdView adView;
    InterstitialAdListener interstitialAdListener;
  /***************************end***************************************************/

  /*****************************start admob********************************************/
    private AdLoader adLoader;
  /******************************end *******************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        // Keeps the display awake while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        app = (App) getApplicationContext();
        //Start the shimmer placeholder
        app.shimmer1 = findViewById(R.id.shimmer_view_container1);
        app.shimmer1.startShimmer();

        // Launch extras are handed to App before setVariable reads the launch data.
        if (getIntent().getExtras() != null) {
            app.setBundle(getIntent().getExtras());
        }

        db = FirebaseFirestore.getInstance();
        playerView=findViewById(R.id.simple_player);
        progressBar = findViewById(R.id.progress_bar);
        //Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fullscreenButton =  playerView.findViewById(R.id.exo_fullscreen_icon);
        error_playback = findViewById(R.id.error_playback);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setSelectedItemId(R.id.direct);
        adsContainer = findViewById(R.id.test);
        //Ads request
        app.adRequest = new AdRequest.Builder().build();


        // Must run before any flag below is read, because all of them are fields filled by
        // setVariable.
        setVariable();//Call the setVariable class to get all the variables

        //Check if l'user s'he has downloaded from play store
        if(!verifyInstallerId(this) && turnOnInstallerVerification.equals("1")){
            Toast.makeText(getApplicationContext(),"l'applicaion doit etre telecharge depuis play store",Toast.LENGTH_LONG).show();
            finish();
        }

        setupBottomNavigation(); //call bottom navigation

        //Set the playback view height
        setplayviewHeigh();


        //Admob
        if(admob.equals("1")) {
            // The first interstitial waits until the SDK has finished initialising.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        loadAdmobInterstitialAd();
                    }
                });

            //Load banner view
            if (displayBannerAds.equals("1")) {
                //Add margin to ads container
                addMarginAdsContainer(marginNumber);
                // app.dpWidth is set by setplayviewHeigh, which runs above, and it sizes the
                // adaptive banner.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) app.dpWidth);
                adContainer = findViewById(R.id.banner_containerAdmob);
                com.google.android.gms.ads.AdView adView =new com.google.android.gms.ads.AdView(this);
                adView.setAdUnitId(banner_id_admob);
                adView.setAdSize(adSize);
                adContainer.addView(adView);
                adView.loadAd(app.adRequest);

                adView.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        // Drops the banner once banner opens reach BannerAdsLimit. Any
                        // DisabledBannerAdsCount other than "0" turns the cap off.
                        if(app.bannerAdsOpenCount >= Integer.parseInt(BannerAdsLimit)
                                && DisabledBannerAdsCount.equals("0")){
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                       app.bannerAdsOpenCount++;
                    }
                });

            }

        }
        //Facebook
        else if(facebook.equals("1")) {
            //Add margin to ads container
            addMarginAdsContainer(marginNumber);
            AudienceNetworkAds.initialize(this);
            app.interstitialAd = new InterstitialAd(this, intId_facebook);

            if(displayBannerAds.equals("1")){
                // Instantiate an AdView object.
                adView = new AdView(this, bannerId_facebook, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                // Find the Ad Container
                adContainer = findViewById(R.id.banner_container);
                // Add the ad view to your activity layout
                adContainer.addView(adView);

                // Request an ad
                adView.loadAd();
            }

            interstitialAdListener  = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Loads the next ad with the same listener once one is dismissed, so the chain
                    // keeps going for the whole session.
                    app.interstitialAd.loadAd(
                            app.interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            // load the interstitial
            app.interstitialAd.loadAd(
                    app.interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
        //IronSrc media
        else if (ironsrc.equals("1"))  {

            // The interstitial and banner units are initialised with separate keys.
            IronSource.init(this, ironsrcInit, IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.init(this, ironsrcBanner, IronSource.AD_UNIT.BANNER);
            IronSource.loadInterstitial();
            setupAds();
        }

        checkUpdate();//check update

        //Dialog pop up
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // The dialog shows when popUpDialog is "1" and either the message differs from the last
        // one stored or popUpDialogPersist is "1".
        String dialogText = prefs.getString("dialogText", "");
        //set dialog if dialogText is different to new popUpMessage
        if((popUpDialog.equals("1") && !dialogText.equals(popUpMessage)) || (popUpDialogPersist.equals("1")) && popUpDialog.equals("1")) {
            // The message is stored before it is shown, so without the persist flag the same text
            // appears only once.
            SharedPreferences.Editor spe = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
            spe.putString("dialogText", popUpMessage);
            spe.apply();
            new AlertDialog.Builder(this).setTitle(popUpTitle).setMessage(popUpMessage)

                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setNegativeButton("Non merci", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })

                    // Open the app page on the Play Store
                    .setPositiveButton("Telecharger", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // With no market app installed, the button does nothing.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException anfe) {
                            }
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        }

        /**************************Use the url from the launch bundle,
         *or fall back to the default start url
         * *******************************/

            if (myurl != null) {
                // A launch URL wins over the default start URL, and it also becomes the restart
                // target.
                urlToStart = myurl;
                urlToRestart = myurl;
            }else {
                //Fetch the first url by default
                urlToStart = app.bundle.getString("urlToStart");
                urlToRestart = urlToStart;
            }

        /************************************************
         * Rate dialog
         ************************************************/

        AppRate.with(this)
                .setInstallDays(5)// Nombr de jr d'install avant afficher le pop up
                .setLaunchTimes(3)//Nombre de fois lancer l'app avant affichage
                .setRemindInterval(1)//JR avant remontree la pop-up apres un clic sur remind me later
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(this);

        /***********************************************
         * Set the player to fullscreen
         * *********************************************
         */

       fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving fullscreen rebuilds the grid through render and recomputes the player
                // height.
                if(fullscreen){

                    fullscreenButton.setImageDrawable(ContextCompat
                            .getDrawable(MainActivity.this,R.drawable.ic_fullscreen_open));
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    bottomNavigationView.setVisibility(View.VISIBLE);

                    fullscreen=false;

                    if(adContainer != null) {
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    render();//Call the render activity

                    setplayviewHeigh();//Set player back to initial heigh

                    unhideSystemUi();
                }else{
                    //Get the layout params from player view
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    bottomNavigationView.setVisibility(View.GONE);//Hide bottom navigation on fullscreen mode
                    // Forcing landscape also triggers onConfigurationChanged, which hides the same
                    // bars.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(MainActivity.this,R.drawable.ic_fullscreen_close));

                    //Change the layout params to fullscreen
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                    playerView.setLayoutParams(layoutParams);

                    //Disappear ads on fullscreen
                    if(adContainer != null) {
                        adContainer.setVisibility(View.GONE);
                    }
                    fullscreen=true;
                    hideSystemUi();
                }

            }
        });

        //*****************************************************
        //Firebase to show match notification
        //**********************************************************
        FirebaseMessaging.getInstance().subscribeToTopic("match")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });


        //Load Json media url
        render();

    }

  /*************************************************Admob*******************************************/
    /*Load admob interstitial ad*/
    public void loadAdmobInterstitialAd(){

        //Check if the number of clic is < to limit let ,so let it to display ads
        if (!(app.intertistialAdsOpenCount >= Integer.parseInt(InterAdsLimit) && DisabledInterAdsCount.equals("0"))) {
            // Skips loading once interstitial clicks reach InterAdsLimit, unless
            // DisabledInterAdsCount is something other than "0".
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, int_id_admob, app.adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            app.mInterstitialAd = interstitialAd;
                            app.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                }

                                // The reference is cleared as soon as the ad shows, so the same ad
                                // object is never shown twice.
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    app.mInterstitialAd = null;
                                }

                                @Override
                                public void onAdClicked() {
                                    // Called when a click is recorded for an ad.
                                    app.intertistialAdsOpenCount++;


                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            app.mInterstitialAd = null;
                        }
                    });
        }
    }
  /*************************************RecycleView Coding*******************************/
    public void render() {

        // Fills the channel grid. It fetches the channel pictures first when
        // app.rediffusion_picture_is_fetch is 1.
        RequestQueue requestQueue = app.requestQueue();

        JsonObjectRequest jsonObjectRequest;
        String url1 ="https://api.streams.example:448/image";

        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url1, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Iterator<String> keys = response.keys();

                while(keys.hasNext()) {
                    String key = keys.next();
                    try {
                        String value = (String) response.get(key);
                        //Instantiate ListChannel class
                        ListChannels lis = new ListChannels(key, value);
                        app.listChannelsLis.add(lis);

                        } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //Build the adapter once the channels are loaded
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Runs once the response handler has returned, so the adapter sees every
                        // channel added above.
                        setupAdapter();
                    }
                }, 0);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The pictures stay to be fetched, so the next render asks again.
                app.shimmer1.stopShimmer();
                app.shimmer1.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Chaines non disponibles pour le moment", Toast.LENGTH_LONG).show();
            }
        });

        //Check is picture are fetch to set the renderer
        if(app.rediffusion_picture_is_fetch == 1) {  //Check if channel pictures are fetched then display
            // The fetch happens only while the flag is 1. Each key/value pair in the response is
            // appended to app.listChannelsLis as one channel.
            requestQueue.add(jsonObjectRequest); //Fetch the channel pictures
        }else{
            setupAdapter(); //Display channel
        }
    }

    public void setupAdapter(){

        int columnNumber;
        // Uses the width in dp set by setplayviewHeigh: under 600 gives 2 columns, over 950 gives
        // 6, and 600 to 950 inclusive gives 3.
        if (app.dpWidth < 600){
            columnNumber = 2;
        }
        else if (app.dpWidth > 950 ){
            columnNumber = 6;
        }
        else{
            columnNumber = 3;
        }

        //Load native ads on the first fetch of the channel pictures, except on TV
        if (app.rediffusion_picture_is_fetch == 1 && ((UiModeManager) getSystemService(UI_MODE_SERVICE)).getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION){
            // Native ads are requested only on the first fetch of the channel pictures and never
            // on a TV UI mode.
            loadNativeAds();
        }

        recyclerView = findViewById(R.id.channel);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columnNumber);

        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MyRecyclerViewAdapter(this, app.listChannelsLis);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        // Clearing the flag makes later render calls, such as leaving fullscreen, rebuild the grid
        // from the list already held. They neither refetch nor request native ads again.
        app.rediffusion_picture_is_fetch = 0; //To indicate picture to not be fetch
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Channels take one column and anything else (a native ad) takes two. With 2
                // columns an ad fills a whole row. With 3 or 6 columns it shares the row.
                if (app.listChannelsLis.get(position) instanceof ListChannels){
                    return 1;
                }
                return 2;
            }
        });

        /***********************reduice chunk loading*************************************************/
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // After 50 s, the grid keeps a fixed size and caches up to 100 item views.
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(100);
            }
        }, 50000);

        /********************************************************************************************/

    }

    //Click channel list to play
    @Override
    public void onItemClick(View view, int position) { //You can catch event click on ads list using this method
        // Plays the clicked channel, shows an interstitial on the configured rhythm, and logs
        // viewing time.
        error_playback.setVisibility(View.INVISIBLE);
        recyclerView.setItemViewCacheSize(100);
        isButtonPress = true;//set is button press to true
        //Fetch the url from database
        RequestQueue requestQueue = app.requestQueue();
        String requestUrl = null;
        Object item = app.listChannelsLis.get(position);

        //Add the channel Name to the Url to get the current value on
           if (item instanceof ListChannels){
           ListChannels l = (ListChannels)item;
            String channelName = l.getNom();
            // The base URL is followed by the channel name in double quotes. requestUrl stays null
            // when the clicked entry is a native ad.
            requestUrl = channelUrls + "\"" +channelName + "\"";
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    //Show the loader until playback starts
                    progressBar.setVisibility(View.VISIBLE);
                    url_did_play = false;

                    // Expects {"rows":[{"value":"<stream url>"},...]} and plays only the first
                    // row. A missing or empty rows array throws JSONException, which is caught, so
                    // nothing is played.
                    JSONObject jsonObject1 = (JSONObject) response.getJSONArray("rows").get(0);
                    // urlToRestart takes the clicked URL so that onStop can hand it to the next
                    // onStart.
                    url = (String) jsonObject1.get("value");
                    //To reinitialise player when there is network error
                    urlToRestart = url;
                    //set uri
                    setUri(url);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        })

                //Header
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No need to add parameters cause we are using get methos
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String creds = String.format("%s:%s", app.bundle.getString("channelUser"), app.bundle.getString("channelPassword"));
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                return params;
            }
        };

        requestQueue.add(jsonObjectRequest);

         /*****************************start admob********************************************/
        if(admob.equals("1")) {
            if (app.mInterstitialAd != null) {

                // Counts clicks only while an interstitial is loaded, and shows it on every
                // pubNumber-th one. Counting from 0 with pubNumber 3, the counter goes 1, 2, 0, so
                // the ad shows on the third click. A pubNumber of 0 makes the modulo throw
                // ArithmeticException.
                app.isAdReady = ++app.isAdReady % app.pubNumber;

                if (app.isAdReady == 0) {
                    app.mInterstitialAd.show(this);
                }
                // Loads the next ad whether or not this click showed one. While the previous ad is
                // still unshown, this replaces it.
                loadAdmobInterstitialAd();

            }
          }
         else if (facebook.equals("1")) {
               if (app.interstitialAd.isAdLoaded()) {
                app.isAdReady = ++app.isAdReady % app.pubNumber;

                if (app.isAdReady == 0) {
                    app.interstitialAd.show();
                }
            }
        }
        //IronSource
        else if (ironsrc.equals("1")) {
            if (IronSource.isInterstitialReady()) {

                app.isAdReady = ++app.isAdReady % app.pubNumber;

                if (app.isAdReady == 0) {
                    IronSource.showInterstitial("DefaultInterstitial");
                }  
            }
        }

        //Analytical log
        if(currentTime != null) {

            // Logs the time since the previous click under the previous channel's name. This must
            // come before channel and currentTime are updated below. The first click logs nothing
            // and only starts the timer.
            Long delta = new Date().getTime() - currentTime;
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, channel);
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, delta / 60000);
            mFirebaseAnalytics.logEvent("time_spend_by_user_on_each_channel", bundle);
        }

       currentTime = new Date().getTime();

        //Remember the channel name for the next analytics event
        if (item instanceof ListChannels){
            ListChannels l = (ListChannels)item;
            channel = l.getNom();
        }



    }


    /****************************************Exoplayer Coding****************************************/
    public void initializehls(){

        // Creates a new player and starts the launch URL or urlToStart.
        rtmpDataSourceFactory = new RtmpDataSourceFactory();

        player= new ExoPlayer.Builder(this).build();

        playerView.setPlayer(player);

        dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent);   //set user agent

        mainHandler = new Handler();

        //Set the uri
        if(myurl != null && !myurl.isEmpty()){
            // The launch URL is used once and then cleared, so later reinitialisations play
            // urlToStart instead.
            setUri(myurl);
            myurl = null;
        }else
            setUri(urlToStart);


    }

    /**************************Check whether an in-app update is available
     * and start an immediate update flow
     * *******************/
    public void checkUpdate(){
        // Starts an immediate in-app update when checkUpdate is "1" and one is available.
        if(checkUpdate.equals("1")) {
            //create instance of the app update manager class
            appUpdateManager = AppUpdateManagerFactory.create(this);
            //Check there update available use star update using task
            Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();

            task.addOnSuccessListener(appUpdateInfo -> {
                //checking de status
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE);

                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /*******************HLS******************/
    private MediaSource buildMediaSource(Uri uri,String overrideExtension) {
        // The type is inferred from the URI, mainly from its extension (.mpd, .ism, .m3u8). Any
        // other type, such as RTSP, reaches the default branch and throws.
        @C.ContentType int type = Util.inferContentType(uri,overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                // When turnRtmp is "1", every URL that is not recognised as DASH, SmoothStreaming
                // or HLS goes through the RTMP data source.
                if(turnRtmp.equals("1")) {
                    return new ProgressiveMediaSource.Factory(rtmpDataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri));
                }else{
                    return new ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri));
                }
            default: {
                throw new IllegalStateException("Unsupported type: " + type);

            }
        }
    }

    public void setUri(String url){
        // Does nothing while the player is released, for example when a channel response arrives
        // after onStop.
        if(player != null){

            Uri uri = Uri.parse(url);  //Get the uri

            mediaSource = buildMediaSource(uri,null);//Set the media source

            player.setMediaSource(mediaSource);  //set a Content Source to a single Item Player

            player.prepare(); //Prepare the player

            player.setPlayWhenReady(true); // when is ready, Start the player , for press the play button by default


            //Listen to the player state to restart, report errors and toggle the loader. The one
            //listener is made once, and adding it again to the same player changes nothing.
            if (playerListener == null) playerListener = new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    Player.Listener.super.onPlaybackStateChanged(playbackState);

                    // The player drops to IDLE after an error. Setting the same source again and
                    // preparing makes it retry the stream by itself, while onPlayerError shows the
                    // error text.
                    if(playbackState == Player.STATE_IDLE){
                        player.setMediaSource(mediaSource);  //set a Content Source to a single Item Player
                        //Prepare the player
                        player.prepare();
                        //Start the player , for press the play button by default
                        player.setPlayWhenReady(true);
                    }

                }
                //Board exception when the player creash
                @Override
                public void onPlayerError(PlaybackException error) {
                    Player.Listener.super.onPlayerError(error);
                    progressBar.setVisibility(View.INVISIBLE);//Stop progress bar
                    error_playback.setVisibility(View.VISIBLE);
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    Player.Listener.super.onIsPlayingChanged(isPlaying);
                    if(isPlaying){
                        error_playback.setVisibility(View.INVISIBLE);//Set error_playback to invisible
                        progressBar.setVisibility(View.INVISIBLE); //Stop progress bar
                        url_did_play = true; // set to true to indicate that an url did play and is not error

                    }else if(!isPlaying){
                        progressBar.setVisibility(View.VISIBLE); //Start progress bar
                    }
                }
            };
            player.addListener(playerListener);

        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);

        //Get the layout params from player view
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        // Orientation alone decides the layout here. The fullscreen flag and the button icon are
        // left untouched.
        if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            //hide bottom navigation bar
            bottomNavigationView.setVisibility(View.GONE);
            //Hide add containair
            if(adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
            hideSystemUi();

            //Change the layout params to fullscreen
            layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height= ViewGroup.LayoutParams.MATCH_PARENT;

            playerView.setLayoutParams(layoutParams);
        }
        if ( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ){
            bottomNavigationView.setVisibility(View.VISIBLE);
            //Show add container
            if(adContainer != null) {
                adContainer.setVisibility(View.VISIBLE);
            }
            unhideSystemUi();
            setplayviewHeigh();
        }
    }

    /**********************Hide the status bar**********************/
    private void hideSystemUi() {
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    //Show the status bar
    private void unhideSystemUi() {
        // Clears the fullscreen and hide-navigation flags, so both bars come back.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }



    //A pushed "url" reaches the running screen here: it plays now, or on the next onStart
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getStringExtra("url") != null) {
            urlToStart = urlToRestart = intent.getStringExtra("url");
            setUri(urlToStart);
        }
    }

    //Initialise the player each time the activity becomes visible
    @Override
    public void onStart() {
        super.onStart();
        initializehls();
    }

    //Only for <=Marshmallow to release the player Resources
    @Override
    protected void onPause() {
        super.onPause();

        IronSource.onPause(this);
        // API 23 and below release the player in onPause. onResume recreates it there, because
        // onStart does not run again after a pause alone.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    @Override
    protected void onStop() {
        // Destroys the IronSource banner, and setupAds in onResume creates a new one.
        if (app.banner != null) {
            IronSource.destroyBanner(app.banner);
        }

        super.onStop();
        //Only for >Marshmallow to release the player Resources
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            // Above API 23 the player is released here rather than in onPause. urlToStart takes
            // the last clicked URL so that the next onStart resumes that channel.
            if (player != null) {
                player.release();
                player =null;

                //Reinitialise player the the url which create the error
                urlToStart = urlToRestart;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no bundle, the splash screen is started again without a transition.
        if (app.bundle == null){
            Intent i = new Intent(this, Splash_screen.class);
            startActivity(i);
            overridePendingTransition(0,0);
        }
        // Reselects this screen's item when returning from another tab.
        bottomNavigationView.setSelectedItemId(R.id.direct);
        setupAds();

        //Recreate the player if it was released
         if (player == null){
             initializehls();
        }

        // Intent extras are handed to App on every resume, over the shipped settings.
        if (getIntent().getExtras() != null) {
            app.setBundle(getIntent().getExtras());
        }

        checkUpdate = app.bundle.getString("checkUpdate");
       /*****************************Check update complete*********************************************/
        if(checkUpdate.equals("1")){
            //Resume an update that was already started
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            // Resumes an immediate update the user had already started, such as one interrupted
            // when the app left the foreground.
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo,AppUpdateType.IMMEDIATE,MainActivity.this,MY_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, Back leaves fullscreen instead of the activity.
        if(fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            fullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_open));
            bottomNavigationView.setVisibility(View.VISIBLE);
            if(adContainer != null) {
                adContainer.setVisibility(View.VISIBLE);
            }
            render();
            setplayviewHeigh();
            unhideSystemUi();
            fullscreen=false;
        }else{
            super.onBackPressed();
            overridePendingTransition(0,0);
        }
    }

    public void addMarginAdsContainer(int dpMarginNumber){
        // Subtracts 35 and applies the result as pixels to both the top and bottom margins. A
        // marginNumber of 50 gives 15 px each, and anything under 35 gives negative margins.
        dpMarginNumber = dpMarginNumber - 35;
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) adsContainer.getLayoutParams();
        rlParams.setMargins(0, dpMarginNumber, 0,dpMarginNumber);
        adsContainer.setLayoutParams(rlParams);
    }

    //Create the botton navigation menu
    public void setupBottomNavigation() {
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                    // The direct item is this screen, so selecting it does nothing. The other
                    // items open their screen without animation.
                    switch (item.getItemId()){
                        case R.id.direct:
                            break;


                        case R.id.rediffusion:
                            Intent rediffusion = new Intent(MainActivity.this,Rediffusion.class);
                            startActivity(rediffusion);
                            //Remove animation
                            overridePendingTransition(0, 0);
                            return true;

                        case R.id.serie:
                            Intent serie = new Intent(MainActivity.this,Serie.class);
                            startActivity(serie);
                            //Remove animation
                            overridePendingTransition(0, 0);
                            return true;

                        case R.id.radio:
                            Intent radio = new Intent(MainActivity.this,Radio.class);
                            startActivity(radio);
                            //Remove animation
                            overridePendingTransition(0, 0);
                            return true;

                        default:
                            return false;
                    }
                    return true;

                }
            });
    }

    //Set the player height and width for fullscreen
    public void setplayviewHeigh(){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The screen height in dp is scaled and then used directly as a pixel height. For 2400 px
        // at density 3.0, this gives 800. 3.0 falls in the >2.75 branch, so with a percentage of
        // 0.4 the height is (int)(800 × 0.375) = 300 px.
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        app.dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        //Change height construct of user phone
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The first matching branch wins, so the width-qualified cases must stay above their plain
        // density counterparts. Higher densities subtract less from dpHeightPercentage.
        if(displayMetrics.density > 4){
            layoutParams.height = (int) (dpHeight * (dpHeightPercentage));
        }else if(displayMetrics.density > 3){
            layoutParams.height = (int) (dpHeight * (dpHeightPercentage-0.0125));
        }else if(displayMetrics.density > 2.75){
            layoutParams.height = (int) (dpHeight * (dpHeightPercentage-0.025));
        }else if(displayMetrics.density > 2.5){
            layoutParams.height = (int) (dpHeight * (dpHeightPercentage-0.05));
        }else if(displayMetrics.density > 2){
            layoutParams.height = (int) (dpHeight * (dpHeightPercentage-0.1));
        }else if(displayMetrics.density > 1.75 && app.dpWidth >= 890){
            layoutParams.height = (int) (dpHeight * (dpHeightPercentage));
        } else if(displayMetrics.density > 1.75){
            layoutParams.height = (int) (dpHeight * (dpHeightPercentage-0.2));
        }else if(displayMetrics.density > 1.5){
            layoutParams.height = (int) (dpHeight * (dpHeightPercentage-0.25));
        }else if(displayMetrics.density > 1 && app.dpWidth >= 950){
            layoutParams.height = (int) (dpHeight * (dpHeightPercentage-0.3));
        }else if(displayMetrics.density > 1){
            layoutParams.height = (int) (dpHeight * (dpHeightPercentage-0.35));
        }else if(displayMetrics.density > 0.75){
            layoutParams.height = (int) (dpHeight * (dpHeightPercentage-0.5));
        }else if(displayMetrics.density <= 0.75){
            layoutParams.height = (int) (dpHeight * (dpHeightPercentage-0.65));
        } else{
            layoutParams.height = (int) (dpHeight * dpHeightPercentage);
        }

        playerView.setLayoutParams(layoutParams);
    }

    //Assign all variable
    public void setVariable(){
        //Get all data from the launch bundle

        myurl = app.bundle.getString("url");
        // Every key read here is required. A missing or non-numeric value for the parsed keys
        // throws here, and a missing flag throws later when .equals is called on it.
        app.pubNumber = Integer.parseInt(app.bundle.getString("pubNumber"));
        packageName = app.bundle.getString("packageName");
        popUpDialog = app.bundle.getString("popUpDialog");
        bannerId_facebook = app.bundle.getString("bannerId_facebook");
        intId_facebook = app.bundle.getString("intId_facebook");
        admob = app.bundle.getString("admob");
        facebook = app.bundle.getString("facebook");
        ironsrc = app.bundle.getString("ironsrc");
        popUpTitle = app.bundle.getString("popUpTitle");
        popUpMessage =  app.bundle.getString("popUpMessage");
        turnRtmp = app.bundle.getString("turnRtmp");
        checkUpdate = app.bundle.getString("checkUpdate");
        channelUrls = app.bundle.getString("urls");
        dpHeightPercentage = Float.parseFloat(app.bundle.getString("dpHeightPercentage"));
        userAgent = app.bundle.getString("userAgent");
        ironsrcInit = app.bundle.getString("ironsrcInit");
        ironsrcBanner = app.bundle.getString("ironsrcBanner");
        int_id_admob = app.bundle.getString("int_id_admob");
        banner_id_admob = app.bundle.getString("banner_id_admob");
        displayBannerAds = app.bundle.getString("displayBannerAds");
        DisabledBannerAdsCount = app.bundle.getString("DisabledBannerAdsCount");
        BannerAdsLimit = app.bundle.getString("BannerAdsLimit");
        DisabledInterAdsCount = app.bundle.getString("DisabledInterAdsCount");
        InterAdsLimit = app.bundle.getString("InterAdsLimit");
        marginNumber = Integer.parseInt(app.bundle.getString("marginNumber"));
        turnOnInstallerVerification= app.bundle.getString("turnOnInstallerVerification");
        index= Integer.parseInt(app.bundle.getString("index"));
        offset= Integer.parseInt(app.bundle.getString("offset"));
        number_of_ads= Integer.parseInt(app.bundle.getString("number_of_ads"));
        native_id_admob= app.bundle.getString("native_id_admob");
        popUpDialogPersist = app.bundle.getString("popUpDialogPersist");
    }
/*--------------------------------Ironsource media start------------------------------*/
    public void setupAds() {
        // Runs only for IronSource. It is called from onCreate and from every onResume.
        if(ironsrc.equals("1")) {
            addMarginAdsContainer(marginNumber);
            //Only display banner ads in setup, and none once banner clicks detached the container
            if (displayBannerAds.equals("1") && findViewById(R.id.banner_containerAdmob) != null) {
                adContainer = findViewById(R.id.banner_containerAdmob);
                // create new IronSource banner instance
                app.banner = IronSource.createBanner(this, ISBannerSize.BANNER);
                // add IronSource banner to Layout
                FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The banner goes in at position 0 of the container.
                adContainer.addView(app.banner, 0, bannerLayoutParams);
                app.banner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        // Called after a banner ad has been successfully loaded
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError error) {
                        // Called after a banner ad has attempted to load but failed.

                        //Clear the banner container
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the UI thread because it touches views from an ad SDK
                                // callback.
                                adContainer.removeAllViews();
                            }
                        });

                    }

                    // Once the click cap is hit, the whole container is detached from its parent,
                    // not just the banner.
                    @Override
                    public void onBannerAdClicked() {
                        // Called after a banner has been clicked.
                        app.bannerAdsOpenCount++;
                        //Remove banner ads when click it has reach the limit
                        if (app.bannerAdsOpenCount >= Integer.parseInt(BannerAdsLimit)
                                && DisabledBannerAdsCount.equals("0")
                                && adContainer != null) {
                            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                        }

                    }

                    @Override
                    public void onBannerAdScreenPresented() {
                        // Called when a full screen content is presented
                    }

                    @Override
                    public void onBannerAdScreenDismissed() {
                        // Called after a full screen content has been dismissed
                    }

                    @Override
                    public void onBannerAdLeftApplication() {
                        // Called when a user would be taken out of the application context.
                    }
                });

                // begin loading ads into the banner
                IronSource.loadBanner(app.banner);
            }
            // Only the click count and the reload after closing do anything, and the other
            // callbacks are left empty.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {

                }
                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {

                }
                @Override
                public void onInterstitialAdOpened() {

                }
                @Override
                public void onInterstitialAdShowSucceeded() {

                }
                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {

                }
                @Override
                public void onInterstitialAdClicked() {
                    //Count the click towards the interstitial limit
                    app.intertistialAdsOpenCount++;

                }
                @Override
                public void onInterstitialAdClosed() {
                    //Reload the interstitial ads after closing the previews one
                    // Check if the number of clicked ads is less than the limit, then load a new ad
                    if (app.intertistialAdsOpenCount < Integer.parseInt(InterAdsLimit) || !DisabledInterAdsCount.equals("0")) {
                        // Uses the same cap as loadAdmobInterstitialAd, negated: it reloads while
                        // under the limit or while the cap is off.
                        IronSource.loadInterstitial();
                    }
                }
            });

        }
    }
    //Check whether the app was installed from the Play Store
    boolean verifyInstallerId(Context context) {
        //Set is applicaion dl de play store
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        final String installer = context.getPackageManager()
                .getInstallerPackageName(context.getPackageName());
        // A null installer, as for a sideloaded or adb install, counts as invalid.
        return installer != null && validInstallers.contains(installer);
    }

    /**
     * Inserts the loaded native ads into the shared channel list, starting at index and stepping
     * by offset. Each ad shifts the later entries, so offset−1 channels sit between ads. With
     * index 4, offset 3 and two ads, the ads land at 4 and 7. index keeps its advanced value
     * across calls, and each ad is placed once.
     */
    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }

        for(NativeAd ad : mNativeAds){
            // Stops once the position is past the end, so an ad is never appended after the last
            // channel and leftover ads are dropped.
            if (index >= app.listChannelsLis.size()){
                break;
            }
            //Add native ads to the list with a given index number
            app.listChannelsLis.add(index, ad);
            /*e.g i got one ad to inject and my offset is 3 then it will inject 1 ads in 3rd position
              ,as now i recieve 2 ads, and my offset still 3,
               the first ad will inject on 3rd position and 2nd will be injected on 5th  position
             */
            index = index + offset;
        }
        mNativeAds.clear();
        adapter.notifyDataSetChanged();
    }

    /*******load Native ads************/
    private void loadNativeAds() {
        // Builds one loader that gathers native ads into mNativeAds for insertAdsInMenuItems.
        adLoader = new AdLoader.Builder(this, native_id_admob)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        mNativeAds.add(ad);
                        // Inserts only when the loader has no request pending, so all the ads of
                        // one batch are placed together.
                        if (!adLoader.isLoading()){
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(new AdListener(){
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed request also triggers insertion, so the ads that did load still
                        // get placed when the last request fails.
                        if (!adLoader.isLoading()){
                            insertAdsInMenuItems();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                }).build();

        // Sends number_of_ads separate requests. With 0, no ads load and insertion never runs.
        for (int i = 0; i < number_of_ads; i++) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

}
