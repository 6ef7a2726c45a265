/*
 * Supplies the ad identifiers that the RevSDK library reads through its StartApp and AdMob
 * interfaces. These are two StartApp identifiers and four AdMob keys for initialization, banner,
 * interstitial and rewarded video, each returned as a fixed string.
 */
package com.fast.charger.booster.free;

import com.revsdk.pub.settings.models.IAdMob;
import com.revsdk.pub.settings.models.IStartApp;

public class Claves implements IStartApp, IAdMob {


    @Override
    public String appID() {
        return "YOUR_STARTAPP_APP_ID";
    }

    @Override
    public String developerID() {
        return "YOUR_STARTAPP_DEVELOPER_ID";
    }

    @Override
    public String initializeKey() {
        return "YOUR_ADMOB_APP_ID";
    }

    @Override
    public String bannerKey() {
        return "YOUR_ADMOB_BANNER_UNIT_ID";
    }

    @Override
    public String interstitialKey() {
        return "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    }

    @Override
    public String videoRewardKey() {
        return "YOUR_ADMOB_REWARDED_UNIT_ID";
    }
}
