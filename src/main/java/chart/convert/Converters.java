package chart.convert;

/** The range calculators' value converters. */
public final class Converters {

    /** Any number as a Double. */
    public static final TypedConverter<Number> DOUBLE = new TypedConverter<Number>() {
        @Override
        public Comparable convert(Number value) {
            return value.doubleValue();
        }
    };

    private Converters() {
    }
}
