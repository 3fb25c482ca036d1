/*
 * One shared Random backs every draw; a count of zero or less makes nextInt throw.
 */
package com.cylatra.util;

import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /** A random index in [0, count). */
    public static int randomIndex(int count) {
        return random.nextInt(count);
    }
}
