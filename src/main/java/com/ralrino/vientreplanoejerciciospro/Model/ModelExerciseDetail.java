package com.ralrino.vientreplanoejerciciospro.Model;

/**
 * Name, how-to, image and video of an exercise, a row of tbl_exercise_detail.
 */
public class ModelExerciseDetail {
    public int exercise_id;
    /**
     * There is no constructor, so a new instance has exercise_id 0 and null texts until they are
     * set.
     */
    public String exercise_name, exercise_detail, exercise_img, exercise_video;
}
