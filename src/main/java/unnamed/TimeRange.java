/*
 * Immutable pair of long start and end values, built through a Builder whose fields default to 0.
 * Getters are marked with FieldTag tags 1 and 2.
 */
package unnamed;

public final class TimeRange {

    private final long start;

    private final long end;

    /**
     * Holds start 0 and end 0, the Builder defaults.
     */
    private static final TimeRange EMPTY = new Builder().build();

    TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @FieldTag(tag = 1)
    public long getStart() {
        return start;
    }

    @FieldTag(tag = 2)
    public long getEnd() {
        return end;
    }

    public static final class Builder {

        private long start = 0;

        private long end = 0;

        Builder() {
        }

        public Builder setStart(long start) {
            this.start = start;
            return this;
        }

        public Builder setEnd(long end) {
            this.end = end;
            return this;
        }

        /**
         * Accepts any pair, including an end before the start; later setter calls on the same
         * builder do not affect ranges already built.
         */
        public TimeRange build() {
            return new TimeRange(start, end);
        }
    }
}
