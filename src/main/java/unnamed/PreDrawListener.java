package unnamed;

import android.view.ViewTreeObserver;

/**
 * Runs an animation's setup once, when the view is about to draw, then removes itself.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ViewAnimator animator;
    public final AnimationSetListener setup;

    public PreDrawListener(ViewAnimator animator, AnimationSetListener setup) {
        this.animator = animator;
        this.setup = setup;
        // A view that is not invalidated would never draw, and the setup would wait for good.
        animator.view.invalidate();
    }

    @Override
    public boolean onPreDraw() {
        animator.view.getViewTreeObserver().removeOnPreDrawListener(this);
        setup.setupAnimation(animator);
        return true;
    }
}
