package data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * HalloweenDao declares no methods, so its implementation only keeps the database.
 */
public final class HalloweenDao_Impl implements HalloweenDao {
    private final RoomDatabase __db;

    public HalloweenDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
