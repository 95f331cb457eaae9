/*
 * Implements nested variable scopes for an interpreter. Each scope has its own variable and
 * constant maps and an optional parent, and lookup, assign and isDefined walk up that parent
 * chain. Evaluation is handed to the interpreter object together with this scope, so evaluated
 * nodes resolve names against it. createChild makes an empty scope linked to this one that shares
 * the same interpreter.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.f_2;
import com.google.android.gms.internal.measurement.n_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ScopeEnvironment {
    public final Object variables;
    public final Object constants;
    public final Object parent;
    public final Object interpreter;

    public ScopeEnvironment(ConstraintLayout parentContainer, RelativeLayout context, TextView variables, TextView constants) {
        this.parent = parentContainer;
        this.interpreter = context;
        this.variables = variables;
        this.constants = constants;
    }

    public ScopeEnvironment createChild() {
        return new ScopeEnvironment(this, (androidx.room.n_2) this.interpreter);
    }

    public n_2 evaluate(n_2 targetNode) {
        return ((androidx.room.n_2) this.interpreter).a(this, targetNode);
    }

    // Evaluates the statements in order and stops at the first control-flow result.
    public n_2 evaluateAll(d_2 listIterable) {
        // Starts from n_2.k, so an empty list returns that value without evaluating anything.
        n_2 k = n_2.k;
        Iterator it = listIterable.o();
        while (it.hasNext()) {
            // The iterator yields Integer positions, and each position fetches the statement to
            // evaluate next.
            int intValue = ((Integer) it.next()).intValue();
            k = ((androidx.room.n_2) this.interpreter).a(this, listIterable.l(intValue));
            // For example, with three statements where the second yields an f_2, the third is
            // never evaluated and that f_2 is returned.
            if (k instanceof f_2) {
                return k;
            }
        }
        return k;
    }

    /**
     * Searches this scope first, then each parent in turn, so an inner definition shadows an outer
     * one. Only variables are consulted. A name found nowhere throws IllegalArgumentException
     * reading "name is not defined".
     */
    public n_2 lookup(String key) {
        if (((Map) this.variables).containsKey(key)) {
            return (n_2) ((Map) this.variables).get(key);
        }
        ScopeEnvironment scopeEnvironment = (ScopeEnvironment) this.parent;
        if (scopeEnvironment == null) {
            throw new IllegalArgumentException(String.format("%s is not defined", key));
        }
        return scopeEnvironment.lookup(key);
    }

    // Names marked as constant are never overwritten; a null value removes the name.
    public void declare(String key, n_2 value) {
        if (((Map) this.constants).containsKey(key)) {
            return;
        }
        if (value == null) {
            ((Map) this.variables).remove(key);
            return;
        }
        ((Map) this.variables).put(key, value);
    }

    // Writes to the enclosing scope that already defines the name, otherwise to this one.
    public void assign(String key, n_2 value) {
        // A name that is not local but is defined in some ancestor is written to the nearest such
        // scope. For example, with x defined only in the grandparent, assign from a child recurses
        // through the parent, whose own check fails, and writes into the grandparent.
        if (!((Map) this.variables).containsKey(key)) {
            ScopeEnvironment scopeEnvironment = (ScopeEnvironment) this.parent;
            if (scopeEnvironment != null && scopeEnvironment.isDefined(key)) {
                ((ScopeEnvironment) this.parent).assign(key, value);
                return;
            }
        }
        // The constant check applies only in the scope that ends up writing, where a constant name
        // is silently left unchanged.
        if (((Map) this.constants).containsKey(key)) {
            return;
        }
        if (value == null) {
            ((Map) this.variables).remove(key);
            return;
        }
        ((Map) this.variables).put(key, value);
    }

    /**
     * Looks only at variables up the chain, so a name held only in a constants map does not count
     * as defined.
     */
    public boolean isDefined(String key) {
        if (((Map) this.variables).containsKey(key)) {
            return true;
        }
        ScopeEnvironment scopeEnvironment = (ScopeEnvironment) this.parent;
        return scopeEnvironment != null && scopeEnvironment.isDefined(key);
    }

    /**
     * Both maps start empty. A null parentScope marks the outermost scope, where lookups of
     * unknown names throw.
     */
    public ScopeEnvironment(ScopeEnvironment parentScope, androidx.room.n_2 environmentContext) {
        this.variables = new HashMap();
        this.constants = new HashMap();
        this.parent = parentScope;
        this.interpreter = environmentContext;
    }
}
