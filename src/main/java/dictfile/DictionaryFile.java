package dictfile;

import java.io.File;

/**
 * A dictionary held in a section (offset, length) of a file on the device.
 */
public class DictionaryFile {
    public final String path;
    public final long offset;
    public final long length;

    public DictionaryFile(String path, long offset, long length) {
        this.path = path;
        this.offset = offset;
        this.length = length;
    }

    /** The whole file at path. */
    public static DictionaryFile fromPath(String path) {
        return new DictionaryFile(path, 0, new File(path).length());
    }
}
