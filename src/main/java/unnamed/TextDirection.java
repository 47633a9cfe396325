/*
 * Decides whether a range of text is right-to-left. It scans characters with
 * Character.getDirectionality, maps each to 0 (right-to-left), 1 (left-to-right) or 2 (undecided),
 * and falls back to a default when the scan stays at 2. The public constants pair a scan, or none,
 * with that fallback. The fallback is either fixed or taken from the default locale.
 */
package unnamed;

import java.util.Locale;

public final class TextDirection {

    // Results: 0 = right-to-left, 1 = left-to-right, 2 = undecided.
    private interface DirectionHeuristic {
        int getDirection(CharSequence charSequence, int start, int count);
    }

    /**
     * With INSTANCE's rtl true, any right-to-left character anywhere returns 0 at once. Otherwise
     * the result is 1 if a left-to-right character was seen, else 2. For example, "ab" followed by
     * a Hebrew letter gives 0.
     */
    private static class FirstStrong implements DirectionHeuristic {
        static final FirstStrong INSTANCE = new FirstStrong(true);
        private final boolean rtl;

        private FirstStrong(boolean rtl) {
            this.rtl = rtl;
        }

        @Override
        public int getDirection(CharSequence charSequence, int start, int count) {
            int result = 2;
            int end = start + count;
            // set once a strong character of the other direction was seen
            int cs = 0;
            int i = start;
            while (true) {
                if (i >= end) {
                    break;
                }
                switch (getEntryDirection(Character.getDirectionality(charSequence.charAt(i)))) {
                    case 0:
                        if (this.rtl) {
                            return 0;
                        }
                        cs = 1;
                        break;
                    case 1:
                        if (!this.rtl) {
                            return 1;
                        }
                        cs = 1;
                        break;
                    default:
                        break;
                }
                i++;
            }
            // Reached only when no character of the preferred direction appeared, so the other
            // direction wins if it occurred.
            if (cs != 0) {
                result = this.rtl ? 1 : 0;
            }
            return result;
        }
    }

    /**
     * The first character that maps to something other than 2 decides. For "1a", the digit maps to
     * 2 and 'a' then gives 1.
     */
    private static class AnyStrong implements DirectionHeuristic {
        static final AnyStrong INSTANCE = new AnyStrong();

        @Override
        public int getDirection(CharSequence charSequence, int start, int count) {
            int result = 2;
            int end = start + count;
            int i = start;
            while (i < end && result == 2) {
                result = getExitDirection(Character.getDirectionality(charSequence.charAt(i)));
                i++;
            }
            return result;
        }
    }

    // Maps a Character directionality of strong characters only.
    static int getEntryDirection(int directionality) {
        // Case 0 is DIRECTIONALITY_LEFT_TO_RIGHT; 1 and 2 are the right-to-left and Arabic
        // classes. Digits, spaces and neutrals map to 2.
        switch (directionality) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 0;
            default:
                return 2;
        }
    }

    // Maps a Character directionality, counting embedding and override marks as well.
    static int getExitDirection(int directionality) {
        // Cases 14 and 15 are the left-to-right embedding and override marks; 16 and 17 are their
        // right-to-left counterparts.
        switch (directionality) {
            case 0:
            case 14:
            case 15:
                return 1;
            case 1:
            case 2:
            case 16:
            case 17:
                return 0;
            default:
                return 2;
        }
    }

    /**
     * Has no scan, so the answer depends only on whether LocaleDirection.layoutDirection of the
     * current default locale returns 1.
     */
    private static class LocaleDefaultRtl extends AbstractRtl {
        static final LocaleDefaultRtl INSTANCE = new LocaleDefaultRtl();

        LocaleDefaultRtl() {
            super(null);
        }

        @Override
        protected boolean isRtlDefault() {
            return LocaleDirection.layoutDirection(Locale.getDefault()) == 1;
        }
    }

    private static class FirstStrongRtl extends AbstractRtl {
        private final boolean rtlDefault;

        FirstStrongRtl(DirectionHeuristic heuristic, boolean rtlDefault) {
            super(heuristic);
            this.rtlDefault = rtlDefault;
        }

        @Override
        protected boolean isRtlDefault() {
            return this.rtlDefault;
        }
    }

    private static abstract class AbstractRtl implements RtlHeuristic {
        private final DirectionHeuristic heuristic;

        protected abstract boolean isRtlDefault();

        AbstractRtl(DirectionHeuristic heuristic) {
            this.heuristic = heuristic;
        }

        private boolean doIsRtl(CharSequence top, int start, int count) {
            switch (this.heuristic.getDirection(top, start, count)) {
                case 0:
                    return true;
                case 1:
                    return false;
                default:
                    return isRtlDefault();
            }
        }

        @Override
        public boolean isRtl(CharSequence str, int start, int count) {
            // The range must lie inside the text: start plus count may not exceed the length, so
            // "abc" with start 2 and count 2 throws.
            if (str == null || start < 0 || count < 0 || str.length() - count < start) {
                throw new IllegalArgumentException();
            } else if (this.heuristic == null) {
                return isRtlDefault();
            } else {
                return doIsRtl(str, start, count);
            }
        }
    }

    /**
     * The two FORCE constants always return their fixed default. DEFAULT_LTR and DEFAULT_RTL use
     * the first directional character, marks included. LOCALE uses the any-right-to-left scan with
     * a left-to-right fallback.
     */
    public static final RtlHeuristic RTL_FORCE = new FirstStrongRtl(null, true);



    public static final RtlHeuristic LTR_FORCE = new FirstStrongRtl(null, false);
    public static final RtlHeuristic DEFAULT_LTR = new FirstStrongRtl(AnyStrong.INSTANCE, false);
    public static final RtlHeuristic DEFAULT_RTL = new FirstStrongRtl(AnyStrong.INSTANCE, true);
    public static final RtlHeuristic LOCALE = new FirstStrongRtl(FirstStrong.INSTANCE, false);
    public static final RtlHeuristic DEFAULT = LocaleDefaultRtl.INSTANCE;
}
