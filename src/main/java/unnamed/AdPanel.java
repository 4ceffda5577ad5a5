package unnamed;

/** TEMPORARY compile placeholder: the ad issue replaces it. */
public final class AdPanel {
    void draw() { }
    void dispose() { }
}
