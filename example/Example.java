import java.math.BigDecimal;

import jallanex.core.collections.Cache;
import jallanex.core.collections.cache.AccessOrderHashCache;
import jallanex.core.functor.FFactory;
import jallanex.core.helpers.HCnv;
import jallanex.core.util.debug.Dump;

/**
 * What a caller writes: a small cache whose misses a factory fills, dumped readably, and a number
 * parsed from text.
 */
public class Example {

    /**
     * Reading keys 1 to 4 in this order makes 1 the least recently read key when 4 arrives.
     */
    public static void main(String[] args) {
        Cache squares = new AccessOrderHashCache(16, 0.75f, 3);
        squares.setFactory(new FFactory() {
            public Object create(Object key) {
                // The factory gets the key that missed, so every key here must be an Integer or
                // the cast throws ClassCastException.
                int n = ((Integer) key).intValue();
                return Integer.valueOf(n * n);
            }
        });
        for (int i = 1; i <= 4; i++) {
            squares.get(Integer.valueOf(i));
        }
        // The limit is 3, so the least recently read key, 1, is gone.
        Dump.out.println("squares", squares.entrySet());

        Number price = HCnv.toDecimal("1,234.565", BigDecimal.ROUND_HALF_UP, 2, "#,##0.###");
        Dump.out.println("price", price);
    }
}
