/*
 * Reads the five body sections of a model file, using the offsets, lengths and hashes from a
 * ModelHeader. Sections 1 and 2 are text whose lines go into the bigram and word maps as
 * line-to-index entries, and section 3 fills the index-to-word map. Sections 4 and 5 are kept as
 * raw bytes for the loader to write out. The maps are shared with the caller and filled in place,
 * so load must run before isValid or the byte getters mean anything.
 */
package app.model;

import android.util.Log;

import app.graphics.FileHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Objects;

public class ModelBody {
    private final ModelHeader header;
    private byte[] kcBytes;
    private byte[] lmBytes;
    private final Map<String, Integer> bigramToId;
    private final Map<Integer, String> idToWord;
    private final Map<String, Integer> wordToId;

    interface LineSink {
        void accept(String line, int index);
    }

    /**
     * Stores the word under its line index, the reverse direction of MapWordSink; a repeated index
     * keeps the last word.
     */
    private void putWord(String word, int id) {
        this.idToWord.put(Integer.valueOf(id), word);
    }

    public ModelBody(ModelHeader modelHeader, Map<String, Integer> wordToId, Map<String, Integer> bigramToId, Map<Integer, String> idToWord) {
        this.header = modelHeader;
        this.wordToId = wordToId;
        this.bigramToId = bigramToId;
        this.idToWord = idToWord;
    }

    public byte[] getKcBytes() {
        return this.kcBytes;
    }

    public byte[] getLmBytes() {
        return this.lmBytes;
    }

    /**
     * Only the raw sections are checked here. A text section whose hash failed leaves its map
     * empty without making the body invalid.
     */
    public boolean isValid() {
        byte[] bArr = this.kcBytes;
        return bArr != null && bArr.length > 0 && this.lmBytes != null && this.lmBytes.length > 0;
    }

    // Reads a section and, if its hash matches, passes each line with its index to the sink.
    private void loadLines(ModelFileReader modelFileReader, long length, byte[] expectedHash, LineSink lineSink) throws IOException {
        // The section is read in full first so the hash covers exactly the bytes parsed. On a
        // mismatch the section is skipped silently and the sink receives nothing.
        byte[] readBytes = modelFileReader.readBytes(length);
        if (ModelHashUtils.bytesEqual(expectedHash, ModelHashUtils.sha256(readBytes))) {
            BufferedReader bufferedReader = null;
            try {
                // Decodes with the platform default charset. Indexes count lines from 0, so a
                // section "a\nb" gives a→0 and b→1.
                bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(readBytes)));
                int i = 0;
                String readLine;
                while ((readLine = bufferedReader.readLine()) != null) {
                    lineSink.accept(readLine, i);
                    i++;
                }
            } catch (Exception e) {
                Log.e("RNNModelBody", "readLines ", e);
            } finally {
                FileHelper.closeQuietly(bufferedReader);
            }
        }
    }

    public void load(ModelFileReader modelFileReader) throws IOException {
        // Each section seeks to its own offset, so sections are read by position, not by the order
        // of header entries.
        modelFileReader.seek(this.header.getSection1Offset());
        long section1Length = this.header.getSection1Length();
        byte[] section1Hash = this.header.getSection1Hash();
        Map<String, Integer> map = this.bigramToId;
        // Throws NullPointerException at once if the shared map is null.
        Objects.requireNonNull(map);
        loadLines(modelFileReader, section1Length, section1Hash, new MapWordSink(map));

        modelFileReader.seek(this.header.getSection2Offset());
        long section2Length = this.header.getSection2Length();
        byte[] section2Hash = this.header.getSection2Hash();
        Map<String, Integer> map2 = this.wordToId;
        Objects.requireNonNull(map2);
        loadLines(modelFileReader, section2Length, section2Hash, new MapWordSink(map2));

        modelFileReader.seek(this.header.getSection3Offset());
        loadLines(modelFileReader, this.header.getSection3Length(), this.header.getSection3Hash(), new LineSink() {
            public void accept(String line, int index) {
                ModelBody.this.putWord(line, index);
            }
        });
        modelFileReader.seek(this.header.getSection4Offset());
        this.lmBytes = modelFileReader.readBytes(this.header.getSection4Length());
        // A hash mismatch empties the bytes instead of throwing; isValid later reports this as
        // false.
        if (!ModelHashUtils.bytesEqual(this.header.getSection4Hash(), ModelHashUtils.sha256(this.lmBytes))) {
            this.lmBytes = new byte[0];
        }
        modelFileReader.seek(this.header.getSection5Offset());
        this.kcBytes = modelFileReader.readBytes(this.header.getSection5Length());
        if (!ModelHashUtils.bytesEqual(this.header.getSection5Hash(), ModelHashUtils.sha256(this.kcBytes))) {
            this.kcBytes = new byte[0];
        }
    }
}
