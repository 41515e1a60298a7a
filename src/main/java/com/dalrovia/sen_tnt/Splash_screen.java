package com.dalrovia.sen_tnt;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. It reads the settings shipped in res/raw/settings.json, hands them to App and starts
 * MainActivity with them as launch extras.
 */
public class Splash_screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplicationContext();
        Bundle settings = app.settings();
        app.setBundle(settings);
        startActivity(new Intent(this, MainActivity.class).putExtras(settings));
        finish();
    }
}
