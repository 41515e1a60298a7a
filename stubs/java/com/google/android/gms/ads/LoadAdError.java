// Stand-in for Google Mobile Ads, which can't be had here.
package com.google.android.gms.ads;

public class LoadAdError {}
