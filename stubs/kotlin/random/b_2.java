// Stand-in for the Kotlin stdlib's platform Random under its R8 name: hands on to Random.Default.
package kotlin.random;

public final class b_2 extends Random {
    @Override
    public int nextBits(int bitCount) {
        return Random.Default.nextBits(bitCount);
    }
}
