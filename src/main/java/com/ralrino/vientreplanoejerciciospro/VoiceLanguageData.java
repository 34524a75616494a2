package com.ralrino.vientreplanoejerciciospro;

import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;

import java.util.Arrays;
import java.util.List;

/**
 * The voice languages, in the order of the position saved with Constants.setSelectedVoicelang:
 * 0 English, 1 Spanish (Constants.getDefaultLang gives 1 on a Spanish device).
 */
public class VoiceLanguageData {

    public static List<ModelVoiceLanguage> getVoiceLanguages() {
        // The saved position indexes this list, so reordering it changes what stored positions
        // mean.
        return Arrays.asList(
                new ModelVoiceLanguage("English", "en", "US"),
                new ModelVoiceLanguage("Español", "es", "ES"));
    }

    public static ModelVoiceLanguage getVoiceLangByPos(int pos) {
        // A pos outside 0..1 throws an IndexOutOfBoundsException.
        return getVoiceLanguages().get(pos);
    }
}
