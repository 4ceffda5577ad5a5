package unnamed;

import java.io.InputStream;
import java.util.Vector;

/** TEMPORARY compile placeholder: the ad issue replaces it. */
public final class AdParser {
    Vector parse(InputStream in) { return new Vector(); }
}
