/*
 * Parses an SVG font file once, in the constructor, into lookups for the converter. It reads the
 * font name and metrics, each single-character glyph's path and advance, and the kerning pairs of
 * hkern elements. The getters then serve these maps; characters without a glyph fall back to the
 * font's default advance and to zero kerning. Every number is rounded to a whole unit when it is
 * read.
 */
package app.glyph;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * An SVG font file read for conversion: the font-face metrics, each glyph's path data and advance
 * by character, and the kerning pairs (hkern u1/u2/k). Values are in the SVG font's units.
 */
public class GlyphSource {

    private String fontName = "";
    private int defaultAdvance;
    private int ascent;
    private int descent;
    private final Map<Character, String> paths = new HashMap<>();
    private final Map<Character, Integer> advances = new HashMap<>();
    /**
     * Nested TreeMaps keep first and second characters in ascending order, so callers iterate the
     * pairs in a fixed order.
     */
    private final Map<Character, Map<Character, Integer>> kerning = new TreeMap<>();

    public GlyphSource(File svgFile) throws Exception {
        // Only the first font and the first font-face element are read; a file without them keeps
        // an empty name and zero metrics.
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(svgFile);
        NodeList fonts = document.getElementsByTagName("font");
        if (fonts.getLength() > 0) {
            Element font = (Element) fonts.item(0);
            fontName = font.getAttribute("id");
            defaultAdvance = parseInt(font.getAttribute("horiz-adv-x"), 0);
        }
        NodeList faces = document.getElementsByTagName("font-face");
        if (faces.getLength() > 0) {
            Element face = (Element) faces.item(0);
            String family = face.getAttribute("font-family");
            // The element id wins over the font-face family, which is used only when the id is
            // empty or missing.
            if (fontName.isEmpty()) {
                fontName = family;
            }
            ascent = parseInt(face.getAttribute("ascent"), 0);
            descent = parseInt(face.getAttribute("descent"), 0);
        }
        NodeList glyphs = document.getElementsByTagName("glyph");
        for (int i = 0; i < glyphs.getLength(); i++) {
            Element glyph = (Element) glyphs.item(i);
            String unicode = glyph.getAttribute("unicode");
            // Glyphs whose unicode attribute is not exactly one char are skipped, which includes
            // ligatures and characters outside the Basic Multilingual Plane. A later glyph for the
            // same char replaces an earlier one.
            if (unicode.length() != 1) {
                continue;
            }
            char c = unicode.charAt(0);
            paths.put(c, glyph.getAttribute("d"));
            // A glyph without its own horiz-adv-x takes the font's default advance.
            advances.put(c, parseInt(glyph.getAttribute("horiz-adv-x"), defaultAdvance));
        }
        NodeList kerns = document.getElementsByTagName("hkern");
        for (int i = 0; i < kerns.getLength(); i++) {
            Element kern = (Element) kerns.item(i);
            String u1 = kern.getAttribute("u1");
            String u2 = kern.getAttribute("u2");
            // Only pairs of single characters are kept, so class or list forms of u1 and u2 are
            // ignored. A repeated pair keeps its last k, and a missing k counts as 0.
            if (u1.length() != 1 || u2.length() != 1) {
                continue;
            }
            Map<Character, Integer> seconds = kerning.get(u1.charAt(0));
            if (seconds == null) {
                seconds = new TreeMap<>();
                kerning.put(u1.charAt(0), seconds);
            }
            seconds.put(u2.charAt(0), parseInt(kern.getAttribute("k"), 0));
        }
    }

    /**
     * Accepts decimals and rounds them: "12.5" gives 13 and "-12.5" gives -12. An empty or
     * unparsable value gives defaultValue.
     */
    private static int parseInt(String value, int defaultValue) {
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Math.round(Float.parseFloat(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String getFontName() {
        return fontName;
    }

    public int getAscent() {
        return ascent;
    }

    /** Negative below the baseline, as in the SVG font. */
    public int getDescent() {
        return descent;
    }

    /** Every character that has a glyph. */
    public Set<Character> getCharacters() {
        // A sorted copy, so changing it does not touch the glyph table.
        return new TreeSet<>(paths.keySet());
    }

    /** The glyph's path data, or null when the character has no glyph. */
    public String getPath(char c) {
        return paths.get(c);
    }

    public int getAdvance(char c) {
        Integer advance = advances.get(c);
        return advance != null ? advance : defaultAdvance;
    }

    public Set<Character> getKerningFirstChars() {
        // The key set of the internal map itself, in ascending order, not a copy.
        return kerning.keySet();
    }

    public Set<Character> getKerningSecondChars(char first) {
        Map<Character, Integer> seconds = kerning.get(first);
        // A first character with no pairs gets a new, empty set.
        return seconds != null ? seconds.keySet() : new TreeSet<Character>();
    }

    /** The SVG kerning value: positive moves the second character closer. */
    public int getKerning(char first, char second) {
        Map<Character, Integer> seconds = kerning.get(first);
        Integer k = seconds != null ? seconds.get(second) : null;
        return k != null ? k : 0;
    }
}
