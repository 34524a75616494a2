package com.ralrino.vientreplanoejerciciospro.Model;

/**
 * A finished workout or rest day, a row of tbl_history. The duration is in milliseconds.
 */
public class ModelHistory {
    public int id, plan_id, day, kcal;
    /**
     * duration is milliseconds stored as text; parse it before doing arithmetic.
     */
    public String duration, date, start_time;
}
