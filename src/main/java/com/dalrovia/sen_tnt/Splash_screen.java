package com.dalrovia.sen_tnt;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. It has App read the settings shipped in res/raw/settings.json and starts MainActivity
 * with them as launch extras.
 */
public class Splash_screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplicationContext();
        app.setBundle(new Bundle());
        startActivity(new Intent(this, MainActivity.class).putExtras(app.bundle));
        finish();
    }
}
