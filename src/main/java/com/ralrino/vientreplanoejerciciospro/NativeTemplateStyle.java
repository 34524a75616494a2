package com.ralrino.vientreplanoejerciciospro;

/**
 * Look of a {@link TemplateView}. The template has no settings of its own yet, so the style only
 * carries the default look; it is made with {@link Builder}.
 */
public class NativeTemplateStyle {

    /**
     * Private, so instances come only from Builder.
     */
    private NativeTemplateStyle() {
    }

    /**
     * Builds a {@link NativeTemplateStyle}.
     */
    public static class Builder {

        public Builder() {
        }

        /**
         * Each call returns a new style without any settings.
         */
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
