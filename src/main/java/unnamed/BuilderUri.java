/*
 * Parses the builder path under MadProvider's authority once, when the class loads.
 */
package unnamed;

import android.net.Uri;

import com.mad.provider.MadProvider;

public class BuilderUri {
    public static final Uri CONTENT_URI = Uri.parse("content://" + MadProvider.authority + "/builder");
}
