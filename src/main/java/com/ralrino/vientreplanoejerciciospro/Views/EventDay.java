package com.ralrino.vientreplanoejerciciospro.Views;

import java.util.Calendar;

/**
 * A day tapped on one of the calendar views.
 */
public class EventDay {

    private final Calendar day;

    public EventDay(Calendar day) {
        // The given Calendar is held as is, and getCalendar hands back the same instance.
        this.day = day;
    }

    public Calendar getCalendar() {
        return day;
    }
}
