/*
 * Classifies text direction by scanning the first i characters of a sequence until one is strongly
 * directional, using the standard Character.getDirectionality codes. A shared singleton serves
 * every caller, and it backs ReaderBase.isTextAllowed through the two classified readers in
 * ReaderConstants.
 */
package app.scan;

public final class DirectionalityChecker implements DirectionalityAnalyzer {
    public static final DirectionalityChecker INSTANCE = new DirectionalityChecker();

    // Returns 0 for a first strong right-to-left character, 1 for left-to-right, 2 if none is found.
    @Override
    public final int classify(CharSequence charSequence, int i) {
        // Stays 2 until a deciding character is seen, and the loop condition stops at the first
        // one, so only the earliest strong character counts.
        int state = 2;
        // Nothing here checks bounds: i must not exceed the sequence length, which
        // ReaderBase.isTextAllowed enforces before calling.
        for (int index = 0; index < i && state == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            FlaggedReader noFlag = ReaderConstants.NO_FLAG;
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    state = 0;
                    continue;
                }
                // Explicit embeddings and overrides also decide: LRE and LRO (14, 15) break to the
                // left-to-right assignment below, and RLE and RLO (16, 17) give 0. Weak and
                // neutral types fall to default and scanning goes on; for example, "12 abc" reads
                // the digits and the space as undecided, then 'a' gives 1.
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        state = 0;
                        continue;
                    default:
                        state = 2;
                        continue;
                }
            }
            state = 1;
        }
        return state;
    }
}
