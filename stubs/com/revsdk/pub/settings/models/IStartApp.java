// Stand-in for the ad library com.revsdk.pub, which no registry serves: it shows no ad.
package com.revsdk.pub.settings.models;

/**
 * StartApp identifiers that the app hands to the ad library.
 */
public interface IStartApp {
    String appID();

    String developerID();
}
