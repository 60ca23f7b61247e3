/*
 * Parses the ormma_bridge path under MadProvider's authority once, when the class loads.
 */
package unnamed;

import android.net.Uri;

import com.mad.provider.MadProvider;

public class OrmmaBridgeUri {
    public static final Uri CONTENT_URI = Uri.parse("content://" + MadProvider.authority + "/ormma_bridge");
}
