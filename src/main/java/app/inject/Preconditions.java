package app.inject;

/** Simple static methods to be called at the start of your own methods to verify correct arguments and state. */
public final class Preconditions {
  /**
   * Check that a value that is expected to be non-null is actually not null.
   *
   * @param reference A reference to a value of interest.
   *                  It must not be null for the check to pass.
   * @param <T> The type of the value.
   * @return value of reference
   * @throws NullPointerException   If the reference is null.
   */
  public static <T> T checkNotNull(T reference) {
    // Returning the argument lets the check be used inline in an assignment.
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  /**
   * Check that a value that is expected to be non-null is actually not null.
   *
   * @param reference A reference to a value of interest.
   *                  It must not be null for the check to pass.
   * @param message The exception message.
   * @param <T> The type of the value.
   * @return value of reference
   * @throws NullPointerException   If the reference is null.
   */
  public static <T> T checkNotNullWithMessage(T reference, String message) {
    // The message is passed to the exception as-is, so a null message gives an exception with no
    // message.
    if (reference == null) {
      throw new NullPointerException(message);
    }
    return reference;
  }
}
