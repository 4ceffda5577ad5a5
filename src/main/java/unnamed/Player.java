package unnamed;

/** One name of a team's batting order in /playernames.txt and the hand the player bats with. */
public final class Player {

    String name;
    /** 0 right-handed, 1 left-handed. */
    int hand;

    /** A name written with a leading '*' is a left-hander's. */
    public Player(String name) {
        if (name.startsWith("*")) {
            this.name = name.substring(1);
            hand = 1;
        } else {
            this.name = name;
        }
    }
}
