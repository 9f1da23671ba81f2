package unnamed;

import java.util.UUID;

/**
 * Helpers of the ads SDK's requests.
 */
public final class AdUtils {

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }
}
