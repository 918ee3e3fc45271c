/*
 * Loads a model file in a fixed order. It reads and checks the header, then the body sections,
 * then writes the section 4 and section 5 bytes to sibling files ending in ".lm.body" and
 * ".kc.body". Finally it builds an RnnModel from the maps the body filled and those two paths. Any
 * failure is logged, the model file is deleted, and null is returned.
 */
package app.model;

import android.content.Context;
import android.util.Log;

import app.fileio.MappedLoader;

import com.android.inputmethod.latin.RnnModel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

public class FileModelLoader extends AbstractModelLoader {
    private ModelBody body;
    private ModelHeader header;
    private final String modelPath;

    public FileModelLoader(String modelPath) {
        this.modelPath = modelPath;
        this.header = null;
        this.body = null;
    }

    /**
     * Writes the bytes through MappedLoader. On an IO failure, any file left behind is deleted so
     * a later load won't take it as current, and the exception is rethrown.
     */
    private void writeFile(File file, byte[] bytes) throws IOException {
        try {
            MappedLoader.loadMapped(new MappedLoader.InputStreamSource(new ByteArrayInputStream(bytes)), file, 2);
        } catch (IOException e) {
            if (file.exists()) {
                Log.e("RNNModelFileLoader", "delete file：" + file.delete());
            }
            throw e;
        }
    }

    protected RnnModel loadModel(Context context, Locale locale) {
        File file = new File(this.modelPath);
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");

            ModelFileReader modelFileReader = new ModelFileReader(randomAccessFile);
            this.header = new ModelHeader();
            this.header.read(modelFileReader);
            // The header is checked before the version; a version below 3 is rejected, e.g.
            // version 2 throws "min 3, got 2".
            if (!this.header.isValid()) {
                throw new RuntimeException("model file header error");
            } else if (this.header.getVersion() < 3) {
                throw new RuntimeException(String.format(Locale.ENGLISH, "model file version too old (min %d, got %d)", new Object[]{3, Integer.valueOf(this.header.getVersion())}));
            } else {
                // The body fills the inherited maps in place, and those same maps are later handed
                // to RnnModel.
                this.body = new ModelBody(this.header, this.wordToId, this.bigramToId, this.idToWord);
                this.body.load(modelFileReader);
                // A section 4 or 5 hash mismatch empties that section, so a corrupt byte section
                // stops the load here.
                if (!this.body.isValid()) {
                    throw new RuntimeException("model file body error");
                }
                String lmBodyPath = this.modelPath + ".lm.body";
                String kcBodyPath = this.modelPath + ".kc.body";
                File lmBodyFile = new File(lmBodyPath);
                File kcBodyFile = new File(kcBodyPath);
                // Re-extract the body files when missing or older than the model file.
                if (!lmBodyFile.exists() || lmBodyFile.lastModified() < file.lastModified() || !kcBodyFile.exists() || kcBodyFile.lastModified() < file.lastModified()) {
                    // If either file is missing or stale, both are rewritten. A failed first write
                    // skips the second and lands in the catch below, which also deletes the model
                    // file.
                    writeFile(lmBodyFile, this.body.getLmBytes());
                    writeFile(kcBodyFile, this.body.getKcBytes());
                }
                return new RnnModel(this.bigramToId, this.wordToId, this.idToWord, lmBodyPath, kcBodyPath, locale);
            }
        } catch (Exception e2) {
            // Every failure, including the RuntimeExceptions thrown above, deletes the model file
            // itself, and the caller gets null.
            Log.e("RNNModelFileLoader", "loadInternal", e2);
            if (file.exists()) {
                Log.i("RNNModelFileLoader", "delete file：" + file.delete());
            }
            return null;
        } finally {
            // Closing happens on success and failure alike; a close error is only logged.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e3) {
                    Log.e("RNNModelFileLoader", "loadInternal", e3);
                }
            }
        }
    }
}
