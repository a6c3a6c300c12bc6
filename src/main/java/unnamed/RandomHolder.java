/*
 * Holds one SecureRandom in a static field, shared by all callers.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class RandomHolder {
    public static final SecureRandom RANDOM = new SecureRandom();
}
