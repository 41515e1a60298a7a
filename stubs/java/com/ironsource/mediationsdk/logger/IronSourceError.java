// Stand-in for the ironSource SDK (com.ironsource.mediationsdk), which no registry here serves.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {}
