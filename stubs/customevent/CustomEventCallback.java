// Stand-in for the R8 name of Google Mobile Ads' custom-event listener interface (not served here).
package customevent;

public interface CustomEventCallback {
}
