package app.assurance;

/**
 * Priority levels, each backed by an integer value.
 */
public enum Priority {
    /**
     * Values rise with severity, from 0 for LOW to 3 for CRITICAL, in the same order as the
     * declarations.
     */
    LOW(0),
    NORMAL(1),
    HIGH(2),
    CRITICAL(3);

    private final int intValue;

    Priority(final int val) {
        intValue = val;
    }

    /**
     * Returns the integer value corresponding to the priority.
     *
     * @return an integer value corresponding to the current priority set
     */
    public int getValue() {
        return intValue;
    }
}
