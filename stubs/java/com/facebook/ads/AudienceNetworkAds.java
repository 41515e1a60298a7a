// Stand-in for Meta Audience Network (audience-network-sdk 5.8.0), whose ads run from a DEX that the JVM here can't load.
package com.facebook.ads;

public class AudienceNetworkAds {
    public static void initialize(android.content.Context c) {}
}
