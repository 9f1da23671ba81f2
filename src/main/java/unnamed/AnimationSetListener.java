package unnamed;

/**
 * Sets up an animation of the animator's view, run by PreDrawListener just before it draws.
 */
public interface AnimationSetListener {
    void setupAnimation(ViewAnimator animator);
}
