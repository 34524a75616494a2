package com.ralrino.vientreplanoejerciciospro.Model;

/**
 * A reminder, a row of tbl_reminder.
 */
public class ReminderModel {
    public int id;
    /**
     * All three are kept as text; ison is not a boolean.
     */
    public String time, repeat, ison;
}
