/*
 * Holds the guide enter and exit animation ids as plain constants.
 */
package com.example.aiart;

/**
 * Animation ids, as R.anim.
 */
public final class Anim {
    public static final int guide_enter_anim = R.anim.guide_enter_anim;
    public static final int guide_exit_anim = R.anim.guide_exit_anim;

    /**
     * The private constructor keeps the class from being instantiated elsewhere.
     */
    private Anim() {
    }
}
