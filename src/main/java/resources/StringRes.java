/*
 * Same id as res.StringRes.photo_denied_request, under this package's name.
 */
package resources;

/**
 * String ids, as com.example.aiart.R.string.
 */
public final class StringRes {
    public static final int photo_denied_request = com.example.aiart.R.string.photo_denied_request;

    private StringRes() {
    }
}
