package unnamed;

/** TEMPORARY compile placeholder: the SMS issue replaces it. */
public final class ScoreSubmitter {
    volatile int status;
    ScoreSubmitter(String phone, String port, String text) { }
    void send() { status = 3; }
}
