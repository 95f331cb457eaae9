/*
 * b derives a child scope from target, declares the name held in pairedFunction there bound to its
 * argument, and returns the child. Other types in either field make b throw ClassCastException.
 */
package app.ui.binding;

import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.z_2;

public class PairedFunction implements z_2 {
    public final Object target;
    public final Object pairedFunction;

    public PairedFunction(Object target, Object pairedFunction) {
        this.target = target ;
        this.pairedFunction = pairedFunction;
    }

    @Override
    public ScopeEnvironment b(n_2 convertedArgument) {
        ScopeEnvironment scope = ((ScopeEnvironment) target).createChild();
        scope.declare((String) pairedFunction, convertedArgument);
        return scope;
    }
}
