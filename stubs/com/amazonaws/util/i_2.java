// Stand-in for an R8 helper class filed under the AWS SDK: a bag of statics. c holds the AWS
// credentials provider that AIApplication installs; D caches the buy platforms ServiceLoader found;
// c(activity) is the TikTok OpenSDK's TikTokOpenApiFactory.create.
package com.amazonaws.util;

import com.google.android.gms.internal.ads.vz;

public class i_2 {

    public static vz c;

    public static java.util.List<ai.spark.net.buy.BuyPlatform> D;

    public static api.TikTokAppInfo c(android.app.Activity activity) {
        return new api.TikTokAppInfo(activity);
    }
}
