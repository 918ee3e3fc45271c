package image;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Image models that are not URLs or files.
 */
public final class ImageResource {

    private ImageResource() {
    }

    /**
     * A drawable resource of a given Resources (this app's or another package's), as a Glide
     * model: two models are the same when both name the same id in the same Resources.
     */
    public static final class Resource {
        @NonNull
        public final Resources resources;
        public final int resId;

        public Resource(@NonNull Resources resources, int resId) {
            this.resources = resources;
            this.resId = resId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Resource)) return false;
            Resource other = (Resource) o;
            return resId == other.resId && resources == other.resources;
        }

        @Override
        public int hashCode() {
            return Objects.hash(System.identityHashCode(resources), resId);
        }
    }
}
