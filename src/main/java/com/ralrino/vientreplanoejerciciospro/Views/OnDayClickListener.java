package com.ralrino.vientreplanoejerciciospro.Views;

/**
 * Receives the day tapped on a {@link CalendarView} or {@link CalendarViewHorizontal}.
 */
public interface OnDayClickListener {
    /**
     * Gets the tapped day wrapped in an EventDay.
     */
    void onDayClick(EventDay eventDay);
}
