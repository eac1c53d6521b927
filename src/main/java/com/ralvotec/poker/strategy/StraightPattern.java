package com.ralvotec.poker.strategy;

public class StraightPattern extends Pattern {
    private static final String COPYRIGHT = "Copyright 2001, 2002 by Example Author";

    private int span;

    private int dots;

    private Pattern child;

    public StraightPattern(Rules rules) {
        super(rules);
    }

    /**
     * span counts every character between the brackets and dots counts the "." among them, so
     * "[AKQ.T]" gives span 5 and dots 1.
     */
    public void compile(String rule) throws PatternSyntaxException {
        int i, end;
        end = endingIndex(rule, ']');
        span = end - 1;
        for (i = 1; i < end; i++) {
            if (rule.charAt(i) == '.')
                dots++;
        }
        child = rules.compile(rule.substring(1, end));
        next = rules.compile(rule.substring(end + 1));
    }

    public boolean matches(int mask) {
        int i, r = 0;
        // a previous pattern already fixed the rank window
        if (rules.lo < rules.hi) {
            // The earlier window is narrowed by dots at each end, and index 13 stands for rank 0.
            for (i = rules.lo + dots; i < rules.hi - dots; i++) {
                if (i >= 0 && i < 14)
                    r |= i < 13 ? first[rules.rankMask[i]]
                            : first[rules.rankMask[0]];
            }
            if (ones[r & mask] >= span - dots && child.matches(r & mask))
                return next();
            return false;
        }
        // Starts with the top window, ranks 5-span to 4, and the last window tried ends at 13. For
        // span 5 this runs from A-K-Q-J-T down to 5-4-3-2-A.
        for (i = 5 - span; i < 5; i++) {
            r |= first[rules.rankMask[i]];
        }
        // slide the window down through the ranks; index 13 is the ace again
        for (;;) {
            if (ones[r & mask] >= span - dots && child.matches(r & mask)) {
                // Records the window for later straight patterns in the rule: the window is ranks
                // i-span to i-1, so for span 5 matching at i = 5 (A to T) this gives lo 0 and hi 5.
                rules.lo = i - 5;
                rules.hi = i + 5 - span;
                return next();
            }
            if (i >= 14 - (5 - span))
                break;
            // Drops the rank leaving the window before adding the one entering.
            r &= ~rules.rankMask[i - span];
            r |= first[i < 13 ? rules.rankMask[i] : rules.rankMask[0]];
            i++;
        }
        return false;
    }

}
