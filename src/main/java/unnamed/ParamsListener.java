package unnamed;

import java.util.Map;

/**
 * Receives the parameters that come with an ad.
 */
public interface ParamsListener {
    void onParamsReceived(Map<String, String> map);
}
