/*
 * Shows radio channels as a three-column grid and plays the tapped channel on the player shared
 * through App. The channel list is fetched once into a static list, and a static flag makes later
 * creates reuse it instead of asking again. A tap fetches that channel's stream URL with Basic
 * auth, using a base URL and credentials from app.bundle. setUri then builds a media source for
 * the URL and starts RadioService, which prepares the player and keeps a playback notification.
 * Each tab that leaves this screen, a back press, and destroy stop the service and release
 * app.player; app.isPlaying, which RadioService keeps, drives onResume.
 */
package com.dalrovia.sen_tnt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Radio extends AppCompatActivity implements MyRecyclerViewAdapterRediffusion.ItemClickListener{
    MyRecyclerViewAdapterRediffusion adapter;
    /**
     * The list is static, so fetched channels outlive this activity; entries are only appended,
     * and a grid position indexes this list in getRadioData.
     */
    public static List<UrlChannel> urlChannelList = new ArrayList<>();
    /**
     * The flag is 1 until a successful fetch reaches setAdapter, which sets it to 0; while it is
     * 0, getRdioImage skips the network and shows the stored list.
     */
    public static int rediffusion_picture_is_fetch = 1;
    RecyclerView recyclerView;
    /**
     * The flag is inverted: 1 means the next tap on play starts playback, and 0 means playback was
     * requested and the button shows pause.
     */
    int is_playing = 1;
    ImageView play;
    DataSource.Factory dataSourceFactory;
    MediaSource mediaSource;
    Player.Listener playerListener;
    App app;
    BottomNavigationView bottomNavigationView;
    ProgressBar progressBar, progressBar2;
    String url;

    private String MyWakeLock = "mytag";
    PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        app = ((App) getApplicationContext());
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        play = findViewById(R.id.play);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        progressBar = findViewById(R.id.progress_bar);
        progressBar2 = findViewById(R.id.progress_bar2);
        // Each create assigns a new player to app.player, but no media is attached until setUri.
        app.player  = new SimpleExoPlayer.Builder(this).build();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        dataSourceFactory = new DefaultDataSourceFactory(this, "userAgent");

        bottomNavigationView = findViewById(R.id.bottom_navigation_radio);
        setupBottomNavigation();

        getRdioImage();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The field is nulled after release so the null checks here and in RadioService treat the
        // player as gone.
        if(app.player != null) {
            app.player.release();
            app.player = null;
        }
        stopService();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This method and RadioService.onDestroy both release app.player and null it, so whichever
        // runs second finds null and skips.
        stopService(new Intent(this, RadioService.class));

        if(app.player != null) {
            app.player.release();
            app.player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If playback stopped while the screen was away, the play button is hidden, the service is
        // stopped and is_playing is reset, so the next start begins playback.
        if(!app.isPlaying){
            play.setVisibility(View.GONE);
            stopService();
            is_playing = 1;
        }
        bottomNavigationView.setSelectedItemId(R.id.radio);

        // getRadioData reads the stream URL base and credentials from app.bundle; when the bundle
        // is null, Splash_screen is started instead.
        if (app.bundle == null){
            startActivity(new Intent(this, Splash_screen.class));
            overridePendingTransition(0, 0);
        }
    }
    @Override
    public void onItemClick(View view, int position) {
         getRadioData(position);
    }

    public void setAdapter(){
        recyclerView = findViewById(R.id.channel_url);

        recyclerView.setLayoutManager(
                new GridLayoutManager(this,3));
        adapter = new MyRecyclerViewAdapterRediffusion(this, urlChannelList);
        adapter.setClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setAdapter(adapter);
        rediffusion_picture_is_fetch = 0;
    }


    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // With a null override, ExoPlayer infers the type from the URI: a path ending in .m3u8
        // gives HLS, .mpd gives DASH, and a plain stream URL falls to TYPE_OTHER and is played
        // progressively.
        int type = Util.inferContentType(uri, overrideExtension);
        switch (type){
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            // Any other inferred type throws IllegalStateException; the response listener that
            // calls setUri catches only JSONException.
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }
    public void setUri(String url){
        // The player is nulled on back, a tab or destroy. It is rebuilt on the application context
        // so it is not tied to this activity.
        if(app.player == null){
            app.player =  new SimpleExoPlayer.Builder(getApplicationContext()).build();
        }
        // A new source replaces whatever the player held, and preparing it is left to
        // RadioService.onCreate.
        mediaSource = buildMediaSource(Uri.parse(url), null);
        app.player.setMediaSource(mediaSource);

        // playWhenReady is set only when is_playing is 1 or app.isPlaying is false, but the icon
        // and is_playing end up as pause and 0 either way.
        if(is_playing == 1){
            app.player.setPlayWhenReady(true);
            play.setImageResource(R.drawable.ic_pause_circle);
            is_playing = 0;
        }
        if(!app.isPlaying){
            app.player.setPlayWhenReady(true);
            play.setImageResource(R.drawable.ic_pause_circle);
            is_playing = 0;
        }
        // This starts RadioService as a foreground service (a plain start before O); its onCreate
        // prepares the player and posts the playback notification.
        Util.startForegroundService(this, new Intent(this, RadioService.class));
        play.setImageResource(R.drawable.ic_pause_circle);
        is_playing = 0;

        // The one listener is made once, and adding it again to the same player changes nothing.
        if (playerListener == null) playerListener = new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // STATE_READY means enough is buffered to play, so the spinner shown by
                // getRadioData is hidden, and the play button is shown again if onResume hid it.
                if (playbackState == Player.STATE_READY){
                    progressBar2.setVisibility(View.GONE);
                    if(play.getVisibility() == View.GONE){
                        play.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onPlayerError(PlaybackException error) {
                Toast.makeText(getApplicationContext(), "Radio non disponible pour le moment", Toast.LENGTH_LONG).show();
                progressBar2.setVisibility(View.GONE);
                // Stopping the service after an error removes the playback notification through
                // RadioService.onDestroy.
                stopService();
            }
        };
        app.player.addListener(playerListener);
    }

    public void musicplay(View v) {

        // The icon always shows the action the next tap will take: pause while playing is
        // requested, play after pause().
        if(is_playing == 1){
            app.player.setPlayWhenReady(true);
            play.setImageResource(R.drawable.ic_pause_circle);
            is_playing = 0;
        } else{
            app.player.pause();
            play.setImageResource(R.drawable.ic_play_circle);
            is_playing = 1;
        }
    }

    public void setupBottomNavigation(){
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId())
                {
                    // Each tab that leaves Radio stops the service and releases the shared player
                    // before starting the next screen, so audio stops on a switch.
                    case R.id.direct:
                        stopService();
                        Intent intent = new Intent(Radio.this, MainActivity.class);
                        if(app.player != null){
                            app.player.release();
                            app.player = null;
                        }
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.rediffusion:
                        stopService();
                        Intent intent1 = new Intent(Radio.this, Rediffusion.class);
                        if(app.player != null){
                            app.player.release();
                            app.player = null;
                        }
                        startActivity(intent1);
                        overridePendingTransition(0, 0);
                        // The break reaches the final return true, which gives the same result as
                        // the other tabs.
                        break;
                    case R.id.serie:
                        stopService();
                        Intent intent2 = new Intent(Radio.this, Serie.class);
                        if(app.player != null){
                            app.player.release();
                            app.player = null;
                        }
                        startActivity(intent2);
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.radio:
                        return true;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public void stopService(){
        stopService(new Intent(this, RadioService.class));
    }
    public void getRdioImage(){
        RequestQueue queue = app.requestQueue();
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, "https://app.stream-host.example:448/radio", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Each key and value pair of the top-level JSON object becomes one
                        // UrlChannel(key, value), added in the iterator's order.
                        Iterator<String> iter = response.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            try {
                                String value = (String) response.get(key);
                                UrlChannel data = new UrlChannel(key, value);
                                urlChannelList.add(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                        setAdapter();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list stays to be fetched, so the next visit asks again.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Radio non disponible pour le moment", Toast.LENGTH_LONG).show();
            }
        });
        // The request is queued only while the list is unfetched; otherwise the stored list is
        // shown at once.
        if (rediffusion_picture_is_fetch == 1){
            queue.add(req);
        } else {
            progressBar.setVisibility(View.GONE);
            setAdapter();
        }

    }
    public void getRadioData(int position){
        // The spinner stays until the player reaches READY or a request or playback error hides
        // it.
        progressBar2.setVisibility(View.VISIBLE);
        RequestQueue queue = app.requestQueue();
        // The tapped channel's ID is appended in double quotes to the radioUrls base; for example,
        // a base ending in key= and the ID abc give key="abc".
        String url = app.bundle.getString("radioUrls")+"\""+urlChannelList.get(position).getChannelId()+"\"";
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray ObjArray;
                        try {
                            // Only the first element of rows is read, and its value field becomes
                            // the stream URL; an empty array makes get(0) throw JSONException.
                            ObjArray = response.getJSONArray("rows");
                            JSONObject jsonObject = (JSONObject) ObjArray.get(0);
                            Radio.this.url= (String) jsonObject.get("value");
                            setUri(Radio.this.url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar2.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Radio non disponible pour le moment", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                // No form parameters are sent with this GET.
                Map<String, String>  params = new HashMap<String, String>();
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Basic auth joins user and password with a colon, so u and p give u:p, then
                // encodes the bytes as Base64 with NO_WRAP so no line break ends up in the header.
                String creds = String.format("%s:%s",app.bundle.getString("radioUser"),app.bundle.getString("radioPassword"));
                String auth = "Basic "+ Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                return params;
            }

        };
        queue.add(req);
    }

}
