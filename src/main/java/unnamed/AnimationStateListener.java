package unnamed;

/**
 * Follows the state of the controls' show animation: they are shown once it ends.
 */
public interface AnimationStateListener extends AnimationEndListener {
}
