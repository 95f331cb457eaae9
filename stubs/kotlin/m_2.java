// Stand-in for the R8 name of kotlin.Unit (kotlin.m_2), used only as a type argument.
package kotlin;

public final class m_2 {
    private m_2() {
    }
}
