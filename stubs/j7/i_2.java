// Stand-in for Google Mobile Ads (not served here): LoadAdError under its R8 name; b is the message.
package j7;

public class i_2 {

    public final int a;
    public final String b;

    public i_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
