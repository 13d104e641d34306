/*
 * Wraps one java.util.Random and returns its next full-range int.
 */
package unnamed;

import java.util.Random;

public final class RandomSource {

    private final Random random = new Random();

    public final int nextInt() {
        return random.nextInt();
    }
}
