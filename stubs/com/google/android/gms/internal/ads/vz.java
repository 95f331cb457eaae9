// Stand-in for the AWS Cognito credentials provider that R8 filed under this Google Mobile Ads name
// (AIApplication builds it from the identity pool id). Plain holder: no sign-in, nothing leaves the machine.
package com.google.android.gms.internal.ads;

public class vz {

    public final String identityPoolId;

    public vz(String identityPoolId) {
        this.identityPoolId = identityPoolId;
    }
}
