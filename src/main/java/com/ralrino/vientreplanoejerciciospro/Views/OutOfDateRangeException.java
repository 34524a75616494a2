package com.ralrino.vientreplanoejerciciospro.Views;

/**
 * Thrown when a calendar is asked to show a date outside the range it allows.
 */
public class OutOfDateRangeException extends Exception {

    /**
     * A checked exception, so callers must catch it or declare it.
     */
    public OutOfDateRangeException(String message) {
        super(message);
    }
}
