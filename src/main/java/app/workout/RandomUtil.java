/*
 * Returns a random int from offset to offset + n - 1; for example, n 6 with offset 1 gives 1 to 6,
 * and nextInt throws if n is not positive.
 */
package app.workout;

import java.util.Random;

public final class RandomUtil {
    public static Integer randomInRange(Random rand, int n, int offset) {
        return rand.nextInt(n) + offset;
    }
}
