/*
 * An IOException that only carries a message and a cause.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIOException extends IOException {
    public WrappedIOException(String string, Throwable cause) {
        super(string, cause);
    }
}
