/*
 * Turns each key press into the next note of a melody stored in another installed package,
 * whatever key was pressed. loadPackage opens that package's context, and loadNotes reads a
 * comma-separated note list from its score_txt raw resource and preloads only the first note.
 * playKey then plays the current note, advances a cyclic index and loads the following note on
 * demand into a cache keyed by note name. Instances built from a package name alone are
 * descriptors that the copy constructor later turns into a loaded sound.
 */
package keyboard.sound;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.SoundPool;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.graphics.FileHelper;

public class ScoreSound extends KeySound {

    /**
     * Pool ids by note name, so a note repeated in the score is loaded only once.
     */
    private Map<String, Integer> noteIds = new HashMap<>();
    /**
     * Position in notes of the note the next key press plays; wraps to 0 after the last note.
     */
    int noteIndex;
    String[] notes;
    String[] tracks;
    String pkgName;

    public ScoreSound(String name) {
        // Null arguments make KeySound's loader skip, so only the package name is recorded.
        super((SoundPool) null, (Context) null, (String) null);
        this.pkgName = name;
    }

    public ScoreSound(KeySound sound, Context context, SoundPool soundPool) {
        // Resolves to KeySound's copy constructor, which returns early on null arguments, so
        // volume stays 0 until setVolume. A source that is not a ScoreSound leaves this instance
        // unloaded.
        super(null, null, null, null);
        if (sound instanceof ScoreSound) {
            String pkgName = ((ScoreSound) sound).pkgName;
            // A descriptor with no package name is not applied.
            loadPackage(soundPool, context, pkgName, pkgName != null);
        }
    }

    public ScoreSound(SoundPool soundPool, Context context, String pkg, boolean apply) {
        super((SoundPool) null, (Context) null, (String) null);
        loadPackage(soundPool, context, pkg, apply);
    }

    private void loadPackage(SoundPool soundPool, Context context, String pkg, boolean apply) {
        if (apply && soundPool != null && context != null && !TextUtils.isEmpty(pkg)) {
            this.pool = soundPool;
            this.pkgName = pkg;
            this.noteIndex = 0;
            try {
                // Reads resources from the other package; when it is not installed the exception
                // is dropped, context and notes stay null, and playKey then does nothing.
                this.context = context.createPackageContext(this.pkgName, 2);
                loadNotes();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
    }

    /**
     * Equal when KeySound's rules match or when both score sounds name the same package.
     */
    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof ScoreSound) {
            String other = ((ScoreSound) obj).pkgName;
            if (other != null && other.equals(this.pkgName)) {
                return true;
            }
        }
        return false;
    }

    // Plays the current note, moves to the next one and preloads it.
    @Override
    public void playKey(KeyType type) {
        // The key type does not affect which note plays, so every key advances the melody.
        SoundPool soundPool = this.pool;
        if (soundPool != null && this.notes != null) {
            try {
                if (this.noteIndex < notes.length) {
                    Integer soundId = this.noteIds.get(notes[this.noteIndex]);
                    if (soundId != null) {
                        soundPool.play(soundId.intValue(), this.volume, this.volume, 0, 0, 1.0f);
                    }
                }
                // Example with notes a,b,c and index 2: c plays, the index becomes (2+1)%3 = 0,
                // and a is loaded if not yet cached so it is ready for the next press.
                if (this.notes.length > 0) {
                    this.noteIndex = (this.noteIndex + 1) % this.notes.length;
                }
                if (this.noteIndex < this.notes.length) {
                    String current = this.notes[this.noteIndex];
                    if (!noteIds.containsKey(current)) {
                        Resources res = context.getResources();
                        int id = res.getIdentifier("note_" + current, "raw", context.getPackageName());
                        int loadedId = this.pool.load(context, id, 1);
                        if (loadedId != 0) {
                            this.noteIds.put(current, Integer.valueOf(loadedId));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the first note is preloaded; playKey loads the rest as it reaches them. Empty or blank
     * score text leaves notes null, so the sound stays silent.
     */
    protected void loadNotes() {
        this.noteIndex = 0;
        Resources resources = this.context.getResources();
        InputStream is = resources.openRawResource(resources.getIdentifier("score_txt", "raw", this.context.getPackageName()));
        if (is != null) {
            String readFile = FileHelper.readString(is);
            if (!TextUtils.isEmpty(readFile) && readFile.trim().length() > 0) {
                this.notes = readFile.split(",");
            }
            String trackRead = FileHelper.readString(resources.openRawResource(resources.getIdentifier("score_txt", "raw", this.context.getPackageName())));
            if (!TextUtils.isEmpty(trackRead) && trackRead.trim().length() > 0) {
                this.tracks = trackRead.split(",");
            }
            String[] notes = this.notes;
            if (notes != null && notes.length > 0) {
                String note = notes[this.noteIndex];
                try {
                    int id = resources.getIdentifier("note_" + note, "raw", this.context.getPackageName());
                    int soundId = this.pool.load(this.context, id, 1);
                    if (soundId != 0) {
                        this.noteIds.put(note, Integer.valueOf(soundId));
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
