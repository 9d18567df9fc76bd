package content;

import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Helper for setting extras on a {@link ContentInfo.Builder}.
 */
public final class ContentInfoBuilderCompat {

    /**
     * Passes the bundle straight through, so a null bundle goes to the builder unchanged.
     */
    public static void setExtras(ContentInfo.Builder builder,
            Bundle bundle) {
        builder.setExtras(bundle);
    }
}
