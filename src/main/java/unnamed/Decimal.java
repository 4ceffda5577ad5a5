package unnamed;

/** Fixed-point number with four decimal places, for phones without floating point. */
public final class Decimal {

    private static final long SCALE = 10000L;

    /** The number times SCALE. */
    private final long scaled;

    public Decimal(long whole) {
        scaled = whole * SCALE;
    }

    public Decimal(Decimal other) {
        scaled = other.scaled;
    }

    private Decimal(long scaled, boolean raw) {
        this.scaled = scaled;
    }

    /** This divided by the divisor, cut to four decimal places. */
    Decimal divide(Decimal divisor) {
        return new Decimal(scaled * SCALE / divisor.scaled, true);
    }

    Decimal multiply(long factor) {
        return new Decimal(scaled * factor, true);
    }

    /** The whole part as text, the fraction cut off. */
    String format() {
        return Long.toString(scaled / SCALE);
    }
}
