package com.ralrino.vientreplanoejerciciospro.Model;

/**
 * A training plan: its id, cover image resource and title.
 */
public class ModelTrainingPlan {
    /**
     * img is a resource id and stays 0 until it is set, as there is no constructor.
     */
    public int id, img;
    public String title;
}
