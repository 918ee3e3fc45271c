package input;

/**
 * The settings a dictionary lookup needs: whether offensive words are left out, and the extra
 * feature options of the request (code points the caller passes through).
 */
public class SettingsValuesForSuggestion {
    public final boolean blockPotentiallyOffensive;
    public final int[] codePoints;

    public SettingsValuesForSuggestion(boolean blockPotentiallyOffensive, int[] codePoints) {
        this.blockPotentiallyOffensive = blockPotentiallyOffensive;
        this.codePoints = codePoints == null ? new int[0] : codePoints;
    }
}
