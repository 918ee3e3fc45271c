/*
 * Write operations shared by the like repository and its two backing stores; flush() applies
 * buffered changes.
 */
package drametec;

import androidx.annotation.NonNull;

import com.bralerix.theme.like.DrameTec;

import java.util.List;

public interface LikeStore {
    void removeKeys(@NonNull List<String> removeKeys);
    void addAll(@NonNull List<DrameTec> toAdd);
    void add(@NonNull DrameTec like);
    void flush();
}
