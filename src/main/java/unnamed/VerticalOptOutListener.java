/*
 * Passes the content_vertical_opted_out parameter to its handler as a boolean.
 */
package unnamed;

import java.util.Map;

public final class VerticalOptOutListener implements ParamsListener {
    public VerticalOptOutHandler listener;

    public VerticalOptOutListener(VerticalOptOutHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void onParamsReceived(Map<String, String> map) {
        // parseBoolean gives true only for "true" in any letter case; a missing key yields null
        // and so false.
        this.listener.setVerticalOptedOut(Boolean.parseBoolean(map.get("content_vertical_opted_out")));
    }
}
