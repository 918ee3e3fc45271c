package language;

/**
 * Per-language rules of the input logic.
 */
public final class Language {
    private Language() {
    }

    /**
     * Whether words of this language (a locale string such as "en_US") are learned in lower case.
     * German keeps its case, because its nouns are written capitalised.
     */
    public static boolean shouldLowerCase(String language) {
        return language == null || !language.startsWith("de");
    }
}
