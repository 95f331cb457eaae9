/*
 * Applies a loaded resource to a target; ViewTarget declares no members.
 */
package transition;

public interface TransitionTarget<R>  {
    boolean transition(R current, ViewTarget target);
    interface ViewTarget {}
}
