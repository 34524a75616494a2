package com.ralrino.vientreplanoejerciciospro.Model;

/**
 * A voice language: the name shown in the settings list and the locale it applies.
 */
public class ModelVoiceLanguage {
    public String name, languageCode, countryCode;

    /**
     * languageCode and countryCode become the Locale that ActivitySetting.setLanguage applies.
     */
    public ModelVoiceLanguage(String name, String languageCode, String countryCode) {
        this.name = name;
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }
}
