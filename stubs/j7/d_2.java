// Stand-in for Google Mobile Ads (not served here): AdRequest under its R8 name, built from its Builder a_2.
package j7;

public class d_2 {

    public d_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
