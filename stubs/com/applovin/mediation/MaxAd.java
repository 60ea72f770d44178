// Stand-in for AppLovin MAX mediation: a loaded ad.
package com.applovin.mediation;

/**
 * MAX's MaxAd also has getters such as getRevenue and getFormat.
 */
public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    String getRevenuePrecision();
}
