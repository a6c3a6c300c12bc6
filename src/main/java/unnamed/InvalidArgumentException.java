package unnamed;

/**
 * Unchecked, so callers need not declare it. Any handler for IllegalArgumentException also catches
 * it.
 */
public class InvalidArgumentException extends IllegalArgumentException {
    /**
     * Construct an InvalidArgumentException with an error message.
     * @param message the error message.
     */
    public InvalidArgumentException(final String message) {
        super(message);
    }
    /**
     * Construct an InvalidArgumentException with an error message and a caused-by exception.
     * @param message the error message.
     * @param cause the caused-by exception.
     */
    public InvalidArgumentException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
