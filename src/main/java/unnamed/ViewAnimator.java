package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Animates one view through its ViewPropertyAnimator.
 */
public class ViewAnimator {
    public final View view;

    public ViewAnimator(View view) {
        this.view = view;
    }

    /**
     * One animation of the view: callers configure animation, which starts on the next frame, and
     * may then set endListener to run when it ends.
     */
    public static class AnimationBuilder {
        public final ViewAnimator animator;
        public final ViewPropertyAnimator animation;
        public AnimationEndListener endListener;

        public AnimationBuilder(ViewAnimator animator) {
            this.animator = animator;
            animation = animator.view.animate();
            animation.setListener(new EndListenerCaller());
        }

        /**
         * A builder for a second view's animation, run beside this one.
         */
        public AnimationBuilder andAnimate(View view) {
            return new AnimationBuilder(new ViewAnimator(view));
        }

        public class EndListenerCaller extends AnimatorListenerAdapter {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.onAnimationEnd();
                }
            }
        }
    }
}
