package com.ralrino.vientreplanoejerciciospro.Model;

/**
 * One exercise of a plan day, a row of tbl_exercise_list. The duration is seconds ("30"), minutes and seconds ("1:00") or repetitions ("x12").
 */
public class ModelExercise {
    public int id, plan_id, exercise_id, day;
    /**
     * Kept as text because it takes three forms; check the form before parsing it.
     */
    public String duration;
}
