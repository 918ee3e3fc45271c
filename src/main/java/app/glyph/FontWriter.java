/*
 * Builds a font file from an SVG-based glyph source. writeFont sets vertical metrics and names
 * scaled from the source, adds fixed glyphs, then glyphs for codes 32 to 127 and every other
 * character the source lists, then kerning pairs. It calls finish while the random-access file is
 * still open. writeGlyph is the shared per-character step: it records the character's Unicode
 * block, looks up its glyph and maps the character to the value addGlyph returns.
 */
package app.glyph;

import unicode.ActivityResultHelper;
import unicode.SetupStatusChecker;
import unicode.UnicodeBlock;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Set;

public class FontWriter {


    /**
     * Space is skipped because writeFont has already added and mapped it. A character with no
     * block is still written, but a character whose lookup returns null gets no glyph and no
     * mapping.
     */
    private static void writeGlyph(char character, GlyphSource source,
                                   ActivityResultHelper glyphWriter) {
        if (character != ' ') {
            UnicodeBlock block = UnicodeBlock.of(character);
            if (block != null) {
                glyphWriter.addUnicodeBlock(block);
            }
            SetupStatusChecker glyf = GlyphLookup.glyphFor(
                    character, source);
            // check for contour
            if (glyf != null) {
                // write glyf
                glyphWriter.mapCharacter(character, glyphWriter.addGlyph(glyf));
            }
        }
    }

    public static void writeFont(File svgFile, File outputTtf,
                                 String fontFamily, String subFamilyName) throws Exception {
        GlyphSource r = new GlyphSource(svgFile);
        try (RandomAccessFile w = new RandomAccessFile(outputTtf, "rw")) {
            ActivityResultHelper out = new ActivityResultHelper(w);
            // Source metrics are doubled, and descent is also negated. A source ascent of 500 and
            // descent of -150 give 1000 and 300, and cap height is 80% of the doubled ascent, 800.
            out.setAscent((int) (r.getAscent() * 2.0));
            out.setDescent((int) (r.getDescent() * -2.0));
            out.setLineGap(0);
            out.setCaretOffset(0);
            out.setCapHeight((int) (r.getAscent() * 8 / 10.0 * 2));
            // supported unicode range bits
            int[] features = new int[]{0, 1, 2, 3, 6, 7, 9, 29, 35, 37, 38, 68};
            for (int s : features) {
                out.addUnicodeRangeBit(s);
            }
            out.setNames(r.getFontName(), fontFamily, subFamilyName);

            // The box, empty and space glyphs are added before any character glyph. Code 1 maps to
            // the box and code 0 to the empty glyph.
            out.mapCharacter(1L, out.addGlyph(GlyphShapes.boxGlyph()));
            out.mapCharacter(0L, out.addGlyph(GlyphShapes.emptyGlyph()));
            SetupStatusChecker exist = GlyphLookup.glyphFor(
                    ' ', r);
            // When the source has no space glyph, a glyph with no points and an advance of 400 is
            // used instead.
            if (exist == null) {
                exist = GlyphShapes.blankGlyph();
            }
            // eintragen in cmap
            out.mapCharacter(13L, out.addGlyph(exist));
            out.mapCharacter(32L, out.addGlyph(exist));
            char chr;
            // The first loop covers 32 to 127, and the second skips that same range so no such
            // character is written twice.
            for (chr = 32; chr < 128; chr++) {
                writeGlyph(chr, r, out);
            }
            Set<Character> filtered = r.getCharacters();
            for (char cc : filtered) {
                if (cc >= 0x20 && cc < 0x80) continue;
                writeGlyph(cc, r, out);
            }
            // kerning pairs
            Set<Character> firstCodes = r.getKerningFirstChars();
            for (char first : firstCodes) {
                Set<Character> snds = r.getKerningSecondChars(first);
                for (char snd : snds) {
                    // Source kerning values are doubled like the metrics, with the sign flipped.
                    out.addKerningPair(first, snd, -2 * r.getKerning(first, snd));
                }
            }
            // finish
            out.finish();
        }
    }
}
