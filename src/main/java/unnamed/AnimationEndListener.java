package unnamed;

/**
 * Runs when a ViewAnimator.AnimationBuilder's animation ends.
 */
public interface AnimationEndListener {
    void onAnimationEnd();
}
