package unnamed;

/** TEMPORARY compile placeholder: the ad issue replaces it. */
public final class AdFetcher {
    AdFetcher(String url) { }
    void fetch() { }
    byte[] getData() { return new byte[0]; }
}
