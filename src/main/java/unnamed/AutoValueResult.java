package unnamed;

import com.google.auto.value.AutoValue;

/**
 * A result holding a timestamp, a message and a status. Call {@link #empty()} to construct a new builder.
 */
@AutoValue
public abstract class AutoValueResult {

  /**
   * Status code of the result.
   */
  public enum Status {
    OK,
    BAD_CONFIG,
    AUTH_ERROR
  }

  /**
   * Gets the timestamp of the result.
   */
  public abstract long getTimestamp();

  /**
   * Gets the message of the result.
   */
  public abstract String getMessage();

  /**
   * Gets the status code of the result.
   */
  public abstract Status getStatus();

  /**
   * Only the timestamp is preset, to 0. Message and status must still be set, or AutoValue's
   * build() throws IllegalStateException.
   */
  public static Builder empty() {
    return new AutoValue_AutoValueResult.Builder()
        .setTimestamp(0L);
  }

  @AutoValue.Builder
  public abstract static class Builder {

    /**
     * Sets the timestamp of the result.
     */
    public abstract Builder setTimestamp(long value);

    /**
     * Sets the message of the result.
     */
    public abstract Builder setMessage(String value);

    /**
     * Sets the result status code.
     */
    public abstract Builder setStatus(Status value);

    /**
     * Creates a new {@link AutoValueResult}.
     */
    public abstract AutoValueResult build();
  }
}
