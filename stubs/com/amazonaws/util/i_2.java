// Stand-in for an R8 helper class filed under the AWS SDK: a bag of statics. c holds the AWS
// credentials provider that AIApplication installs.
package com.amazonaws.util;

import com.google.android.gms.internal.ads.vz;

public class i_2 {

    public static vz c;
}
