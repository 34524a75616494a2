package com.ralrino.vientreplanoejerciciospro.Model;

/**
 * An introduction entry: image resource, title and description.
 */
public class ModelIntroduction {
    /**
     * img is a resource id, not image data, and stays 0 until it is set.
     */
    public int img;
    public String title, description;
}
