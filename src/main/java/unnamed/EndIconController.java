package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Drives the end icon of one TextInputLayout.
 */
public class EndIconController {
    public final TextInputLayout textInputLayout;

    public EndIconController(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }
}
