package natives;

import android.content.Context;

import java.io.File;

/**
 * Second try at loading a native library: the file in the application's native library folder,
 * for when System.loadLibrary could not find it. Throws UnsatisfiedLinkError when it is absent.
 */
public final class LibraryLoader {
    private LibraryLoader() {
    }

    public static void loadLibrary(Context context, String libraryName) {
        File file = new File(context.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(libraryName));
        if (!file.exists()) {
            throw new UnsatisfiedLinkError("Library not found: " + file.getPath());
        }
        System.load(file.getAbsolutePath());
    }
}
