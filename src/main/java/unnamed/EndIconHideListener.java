package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Hides the end icon once the hide animation has ended. */
public class EndIconHideListener extends AnimatorListenerAdapter {
    public final EndIconController owner;

    public EndIconHideListener(EndIconController owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so a cancelled hide still hides the icon.
        owner.textInputLayout.setEndIconVisible(false);
    }
}
