/*
 * IllegalStateException whose getMessage returns the message field set by its own constructor.
 */
package unnamed;

public final class InvalidStateException extends IllegalStateException {
    public final String message;

    public InvalidStateException(String message) {
        this.message = message;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
