package com.dalrovia.sen_tnt;

import androidx.appcompat.app.AppCompatActivity;

/** The serie tab: a plain screen whose title the action bar shows. */
public class Serie extends AppCompatActivity {
}
