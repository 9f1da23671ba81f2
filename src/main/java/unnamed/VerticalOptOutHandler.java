package unnamed;

/**
 * Keeps whether the content vertical was opted out of.
 */
public class VerticalOptOutHandler {
    public boolean verticalOptedOut;

    public void setVerticalOptedOut(boolean verticalOptedOut) {
        this.verticalOptedOut = verticalOptedOut;
    }
}
