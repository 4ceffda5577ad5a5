package unnamed;

/** TEMPORARY compile placeholder: the match issue replaces it. */
public final class Player {
    String name;
    int hand;
    public Player(String name) { this.name = name; }
}
