// Stand-in for the ad library com.revsdk.pub, which no registry serves: it shows no ad.
package com.revsdk.pub.settings.models;

/**
 * AdMob identifiers that the app hands to the ad library.
 */
public interface IAdMob {
    String initializeKey();

    String bannerKey();

    String interstitialKey();

    String videoRewardKey();
}
