package unnamed;

/** An exact fraction of whole numbers, for phones without floating point. */
public final class Decimal {

    private final long numerator;
    private final long denominator;

    public Decimal(long whole) {
        this(whole, 1L);
    }

    public Decimal(Decimal other) {
        this(other.numerator, other.denominator);
    }

    private Decimal(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /** This divided by the divisor, kept exact: nothing is cut before format. */
    Decimal divide(Decimal divisor) {
        return new Decimal(numerator * divisor.denominator, denominator * divisor.numerator);
    }

    Decimal multiply(long factor) {
        return new Decimal(numerator * factor, denominator);
    }

    /** The whole part as text, the fraction cut off. */
    String format() {
        return Long.toString(numerator / denominator);
    }
}
