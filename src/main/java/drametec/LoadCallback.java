package drametec;

import androidx.annotation.NonNull;

import com.bralerix.theme.like.DrameTec;

import java.util.List;

/**
 * DrameTecRepository may pass its live merged list, so copy before modifying.
 */
public interface LoadCallback {
    void onLoaded(@NonNull List<DrameTec> likes);
}
