package com.dalrovia.sen_tnt;

import androidx.appcompat.app.AppCompatActivity;

/** The rediffusion tab: a plain screen whose title the action bar shows. */
public class Rediffusion extends AppCompatActivity {
}
