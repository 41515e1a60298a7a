// Stand-in for the ironSource SDK, which can't be had here.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {}
