package com.dalrovia.sen_tnt;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher. It reads the settings shipped in res/raw/settings.json, hands them to App and starts
 * MainActivity with them as launch extras.
 */
public class Splash_screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle settings = new Bundle();
        try (InputStream in = getResources().openRawResource(R.raw.settings)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                settings.putString(key, json.getString(key));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("settings.json can't be read", e);
        }
        ((App) getApplicationContext()).setBundle(settings);
        startActivity(new Intent(this, MainActivity.class).putExtras(settings));
        finish();
    }
}
