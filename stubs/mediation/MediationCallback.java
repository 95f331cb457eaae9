// Stand-in for the R8 name of Google Mobile Ads' mediation listener interface (not served here).
package mediation;

public interface MediationCallback {
}
