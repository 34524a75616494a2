package com.ralrino.vientreplanoejerciciospro.Model;

/**
 * The exercises done on a plan day, as a JSON array of ids, a row of tbl_progress.
 */
public class ModelProgress {
    public int id, day, plan_id;
    /**
     * exercise holds the whole JSON array text, for example [3,7], not a single id.
     */
    public String exercise;
}
