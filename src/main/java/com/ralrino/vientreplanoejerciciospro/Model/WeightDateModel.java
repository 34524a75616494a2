package com.ralrino.vientreplanoejerciciospro.Model;

/**
 * A weight in kg saved for a date (dd/MM/yyyy), a row of tbl_weight_date.
 */
public class WeightDateModel {
    public int id;
    public float weight;
    /**
     * date is dd/MM/yyyy text, so sorting it as a string does not sort it by date.
     */
    public String date;
}
