package ml;

import com.bralerix.model.app.ConfigSticker2;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Popup tags and limits loaded from the tags config and remote config (app.popup2.PopupTagsLoader).
 */
public interface PopupSettings {
    int getDelayWhenTyping();

    long getGifShowTimeout();

    Set<String> getTags();

    List<String> getGifSearchWords();

    Map<String, ConfigSticker2.ApplicationInfo> getApplications();

    void onViewHidden();
}
