/*
 * Maps a numeric code point to a named range of the Basic Multilingual Plane, using a fixed table
 * built once in the static initializer. Each UnicodeBlock holds an inclusive start and end, a
 * name, a primary index and a secondary index. The static lookup of walks the shared table in
 * order and calls each entry's contains until one matches. Blocks are ordered, compared and hashed
 * by their start value alone, so sorting, hashing and equality all agree. Java runs the static
 * block when the class initializes, so the table is filled before any call to of.
 */
package unicode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A single named range of code points. The static table builds instances here, but the public
 * constructors also let callers build their own blocks, which of never scans.
 */
public class UnicodeBlock implements Comparable {
    /**
     * start is INCLUSIVE
     */
    private long start;

    /**
     * end is INCLUSIVE
     */
    private long end;

    /**
     * Primary index of the block
     */
    private int index;

    /**
     * Secondary index of the block, 0 when not given
     */
    private int altIndex;

    /**
     * Label returned by toString; it plays no part in equality, ordering or lookup.
     */
    private String name;

    /**
     * Shared table scanned by of, filled once by the static initializer. Entries are in ascending
     * start order and their ranges do not overlap, so the first block whose range holds a code
     * point is the only one that does.
     */
    private static List<UnicodeBlock> blocks;

    static {
        // The table begins at 0x0020, so code points 0x0000 to 0x001F fall in no block and of
        // returns null for them. This entry passes 63 as its secondary index.
        UnicodeBlock basicLatin                             = new UnicodeBlock( "BASIC_LATIN", 0x0020, 0x007F, 0 ,63 );
        // Passing 0 explicitly gives the same secondary index the four-argument constructor would
        // supply.
        UnicodeBlock latin1Supplement                       = new UnicodeBlock( "LATIN_1_SUPPLEMENT", 0x0080, 0x00FF, 1 ,0 );
        UnicodeBlock latinExtendedA                         = new UnicodeBlock( "LATIN_EXTENDED_A", 0x0100, 0x017F, 2 );
        UnicodeBlock latinExtendedB                         = new UnicodeBlock( "LATIN_EXTENDED_B", 0x0180, 0x024F, 3 );
        UnicodeBlock ipaExtensions                          = new UnicodeBlock( "IPA_EXTENSIONS", 0x0250, 0x02AF, 4 );
        UnicodeBlock spacingModifierLetters                 = new UnicodeBlock( "SPACING_MODIFIER_LETTERS", 0x02B0, 0x02FF, 5 );
        UnicodeBlock combiningDiacriticalMarks              = new UnicodeBlock( "COMBINING_DIACRITICAL_MARKS", 0x0300, 0x036F, 6 );
        // Ranges are not contiguous. CYRILLIC ends at 0x04FF and ARMENIAN starts at 0x0530, so of
        // returns null for 0x0500 to 0x052F.
        UnicodeBlock greek                                  = new UnicodeBlock( "GREEK", 0x0370, 0x03FF, 7 , 3 );
        UnicodeBlock cyrillic                               = new UnicodeBlock( "CYRILLIC", 0x0400, 0x04FF, 9 , 2 );
        UnicodeBlock armenian                               = new UnicodeBlock( "ARMENIAN", 0x0530, 0x058F, 10 );
        UnicodeBlock hebrew                                 = new UnicodeBlock( "HEBREW", 0x0590, 0x05FF, 11 , 5 );
        UnicodeBlock arabic                                 = new UnicodeBlock( "ARABIC", 0x0600, 0x06FF, 13 , 6);
        UnicodeBlock syriac                                 = new UnicodeBlock( "SYRIAC", 0x0700, 0x074F, 71 );
        UnicodeBlock thaana                                 = new UnicodeBlock( "THAANA", 0x0780, 0x07BF, 72 );
        UnicodeBlock devanagari                             = new UnicodeBlock( "DEVANAGARI", 0x0900, 0x097F, 15 );
        UnicodeBlock bengali                                = new UnicodeBlock( "BENGALI", 0x0980, 0x09FF, 16 );
        UnicodeBlock gurmukhi                               = new UnicodeBlock( "GURMUKHI", 0x0A00, 0x0A7F, 17 );
        UnicodeBlock gujarati                               = new UnicodeBlock( "GUJARATI", 0x0A80, 0x0AFF, 18 );
        UnicodeBlock oriya                                  = new UnicodeBlock( "ORIYA", 0x0B00, 0x0B7F, 19 );
        UnicodeBlock tamil                                  = new UnicodeBlock( "TAMIL", 0x0B80, 0x0BFF, 20 );
        UnicodeBlock telugu                                 = new UnicodeBlock( "TELUGU", 0x0C00, 0x0C7F, 21 );
        UnicodeBlock kannada                                = new UnicodeBlock( "KANNADA", 0x0C80, 0x0CFF, 22 );
        UnicodeBlock malayalam                              = new UnicodeBlock( "MALAYALAM", 0x0D00, 0x0D7F, 23 );
        UnicodeBlock sinhala                                = new UnicodeBlock( "SINHALA", 0x0D80, 0x0DFF, 73 );
        UnicodeBlock thai                                   = new UnicodeBlock( "THAI", 0x0E00, 0x0E7F, 24 , 16 );
        UnicodeBlock lao                                    = new UnicodeBlock( "LAO", 0x0E80, 0x0EFF, 25 );
        UnicodeBlock tibetan                                = new UnicodeBlock( "TIBETAN", 0x0F00, 0x0FFF, 70 );
        UnicodeBlock myanmar                                = new UnicodeBlock( "MYANMAR", 0x1000, 0x109F, 74 );
        UnicodeBlock georgian                               = new UnicodeBlock( "GEORGIAN", 0x10A0, 0x10FF, 26 );
        UnicodeBlock hangulJamo                             = new UnicodeBlock( "HANGUL_JAMO", 0x1100, 0x11FF, 28 , 19 );
        UnicodeBlock ethiopic                               = new UnicodeBlock( "ETHIOPIC", 0x1200, 0x137F, 75 );
        UnicodeBlock cherokee                               = new UnicodeBlock( "CHEROKEE", 0x13A0, 0x13FF, 76 );
        UnicodeBlock unifiedCanadianAboriginalSyllabics     = new UnicodeBlock( "UNIFIED_CANADIAN_ABORIGINAL_SYLLABICS", 0x1400, 0x167F, 77 );
        UnicodeBlock ogham                                  = new UnicodeBlock( "OGHAM", 0x1680, 0x169F, 78 );
        UnicodeBlock runic                                  = new UnicodeBlock( "RUNIC", 0x16A0, 0x16FF, 79 );
        UnicodeBlock khmer                                  = new UnicodeBlock( "KHMER", 0x1780, 0x17FF, 80 );
        UnicodeBlock mongolian                              = new UnicodeBlock( "MONGOLIAN", 0x1800, 0x18AF, 81 );
        UnicodeBlock latinExtendedAdditional                = new UnicodeBlock( "LATIN_EXTENDED_ADDITIONAL", 0x1E00, 0x1EFF, 29 );
        UnicodeBlock greekExtended                          = new UnicodeBlock( "GREEK_EXTENDED", 0x1F00, 0x1FFF, 30 );
        UnicodeBlock generalPunctuation                     = new UnicodeBlock( "GENERAL_PUNCTUATION", 0x2000, 0x206F, 31 );
        UnicodeBlock superscriptsAndSubscripts              = new UnicodeBlock( "SUPERSCRIPTS_AND_SUBSCRIPTS", 0x2070, 0x209F, 32 );
        UnicodeBlock currencySymbols                        = new UnicodeBlock( "CURRENCY_SYMBOLS", 0x20A0, 0x20CF, 33 );
        UnicodeBlock combiningMarksForSymbols               = new UnicodeBlock( "COMBINING_MARKS_FOR_SYMBOLS", 0x20D0, 0x20FF, 34 );
        UnicodeBlock letterlikeSymbols                      = new UnicodeBlock( "LETTERLIKE_SYMBOLS", 0x2100, 0x214F, 35 );
        UnicodeBlock numberForms                            = new UnicodeBlock( "NUMBER_FORMS", 0x2150, 0x218F, 36 );
        UnicodeBlock arrows                                 = new UnicodeBlock( "ARROWS", 0x2190, 0x21FF, 37 );
        UnicodeBlock mathematicalOperators                  = new UnicodeBlock( "MATHEMATICAL_OPERATORS", 0x2200, 0x22FF, 38 );
        UnicodeBlock miscTechnical                          = new UnicodeBlock( "MISCELLANEOUS_TECHNICAL", 0x2300, 0x23FF, 39 );
        UnicodeBlock controlPictures                        = new UnicodeBlock( "CONTROL_PICTURES", 0x2400, 0x243F, 40 );
        UnicodeBlock opticalCharacterRecognition            = new UnicodeBlock( "OPTICAL_CHARACTER_RECOGNITION", 0x2440, 0x245F, 41 );
        UnicodeBlock enclosedAlphanumerics                  = new UnicodeBlock( "ENCLOSED_ALPHANUMERICS", 0x2460, 0x24FF, 42 );
        UnicodeBlock boxDrawing                             = new UnicodeBlock( "BOX_DRAWING", 0x2500, 0x257F, 43 );
        UnicodeBlock blockElements                          = new UnicodeBlock( "BLOCK_ELEMENTS", 0x2580, 0x259F, 44 );
        UnicodeBlock geometricShapes                        = new UnicodeBlock( "GEOMETRIC_SHAPES", 0x25A0, 0x25FF, 45 );
        UnicodeBlock miscellaneousSymbols                   = new UnicodeBlock( "MISCELLANEOUS_SYMBOLS", 0x2600, 0x26FF, 46 );
        UnicodeBlock dingbats                               = new UnicodeBlock( "DINGBATS", 0x2700, 0x27BF, 47 );
        UnicodeBlock braillePatterns                        = new UnicodeBlock( "BRAILLE_PATTERNS", 0x2800, 0x28FF, 82 );
        // Primary index values repeat: this entry and several later CJK entries all pass 59, so
        // getIndex cannot tell them apart and is not a unique key.
        UnicodeBlock cjkRadicalsSupplement                  = new UnicodeBlock( "CJK_RADICALS_SUPPLEMENT", 0x2E80, 0x2EFF, 59 );
        UnicodeBlock kangxiRadicals                         = new UnicodeBlock( "KANGXI_RADICALS", 0x2F00, 0x2FDF, 59 );
        UnicodeBlock ideographicDescriptionCharacters       = new UnicodeBlock( "IDEOGRAPHIC_DESCRIPTION_CHARACTERS", 0x2FF0, 0x2FFF, 59 );
        UnicodeBlock cjkSymbolsAndPunctuation               = new UnicodeBlock( "CJK_SYMBOLS_AND_PUNCTUATION", 0x3000, 0x303F, 48 );
        UnicodeBlock hiragana                               = new UnicodeBlock( "HIRAGANA", 0x3040, 0x309F, 49 , 17 );
        UnicodeBlock katakana                               = new UnicodeBlock( "KATAKANA", 0x30A0, 0x30FF, 50 , 17 );
        UnicodeBlock bopomofo                               = new UnicodeBlock( "BOPOMOFO", 0x3100, 0x312F, 51 );
        UnicodeBlock hangulCompatibilityJamo                = new UnicodeBlock( "HANGUL_COMPATIBILITY_JAMO", 0x3130, 0x318F, 52 , 19 );
        UnicodeBlock kanbun                                 = new UnicodeBlock( "KANBUN", 0x3190, 0x319F, 59 );
        UnicodeBlock bopomofoExtended                       = new UnicodeBlock( "BOPOMOFO_EXTENDED", 0x31A0, 0x31BF, 51 );
        UnicodeBlock katakanaPhoneticExtensions             = new UnicodeBlock( "KATAKANA_PHONETIC_EXTENSIONS", 0x31F0, 0x31FF, 50 , 17 );
        UnicodeBlock enclosedCjkLettersAndMonths            = new UnicodeBlock( "ENCLOSED_CJK_LETTERS_AND_MONTHS", 0x3200, 0x32FF, 54 );
        UnicodeBlock cjkCompatibility                       = new UnicodeBlock( "CJK_COMPATIBILITY", 0x3300, 0x33FF, 55 );
        UnicodeBlock cjkUnifiedIdeographsExtensionA         = new UnicodeBlock( "CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A", 0x3400, 0x4DBF, 59 );
        UnicodeBlock cjkUnifiedIdeographs                   = new UnicodeBlock( "CJK_UNIFIED_IDEOGRAPHS", 0x4E00, 0x9FFF, 59 , 17 );
        UnicodeBlock yiSyllables                            = new UnicodeBlock( "YI_SYLLABLES", 0xA000, 0xA48F, 83 );
        UnicodeBlock yiRadicals                             = new UnicodeBlock( "YI_RADICALS", 0xA490, 0xA4CF, 83 );
        UnicodeBlock hangulSyllables                        = new UnicodeBlock( "HANGUL_SYLLABLES", 0xAC00, 0xD7AF, 56 );
        // The three surrogate ranges carry primary index 0, the same value as BASIC_LATIN, so
        // grouping by getIndex puts them together.
        UnicodeBlock highSurrogates                         = new UnicodeBlock( "HIGH_SURROGATES", 0xD800, 0xDB7F, 0 );
        UnicodeBlock highPrivateUseSurrogates               = new UnicodeBlock( "HIGH_PRIVATE_USE_SURROGATES", 0xDB80, 0xDBFF, 0 );
        UnicodeBlock lowSurrogates                          = new UnicodeBlock( "LOW_SURROGATES", 0xDC00, 0xDFFF, 0 );
        UnicodeBlock privateUseArea                         = new UnicodeBlock( "PRIVATE_USE_AREA", 0xE000, 0xF8FF, 60 );
        UnicodeBlock cjkCompatibilityIdeographs             = new UnicodeBlock( "CJK_COMPATIBILITY_IDEOGRAPHS", 0xF900, 0xFAFF, 61 );
        UnicodeBlock alphabeticPresentationForms            = new UnicodeBlock( "ALPHABETIC_PRESENTATION_FORMS", 0xFB00, 0xFB4F, 62 );
        UnicodeBlock arabicPresentationFormsA               = new UnicodeBlock( "ARABIC_PRESENTATION_FORMS_A", 0xFB50, 0xFDFF, 62 );
        UnicodeBlock combiningHalfMarks                     = new UnicodeBlock( "COMBINING_HALF_MARKS", 0xFE20, 0xFE2F, 64 );
        UnicodeBlock cjkCompatibilityForms                  = new UnicodeBlock( "CJK_COMPATIBILITY_FORMS", 0xFE30, 0xFE4F, 65 );
        UnicodeBlock smallFormVariants                      = new UnicodeBlock( "SMALL_FORM_VARIANTS", 0xFE50, 0xFE6F, 66 );
        UnicodeBlock arabicPresentationFormsB               = new UnicodeBlock( "ARABIC_PRESENTATION_FORMS_B", 0xFE70, 0xFEFF, 67 );
        // After SPECIALS, which ends at 0xFFFF, no range above the Basic Multilingual Plane is
        // listed, so of returns null for any supplementary code point such as 0x1F600.
        UnicodeBlock halfwidthAndFullwidthForms             = new UnicodeBlock( "HALFWIDTH_AND_FULLWIDTH_FORMS", 0xFF00, 0xFFEF, 68 , 17 );
        UnicodeBlock specials                               = new UnicodeBlock( "SPECIALS", 0xFFF0, 0xFFFF, 69 );

        // Element order here, not the index values noted beside each element, decides the list
        // order and so the order of of's scan. The trailing numbers repeat each block's primary
        // index, which is why they are not sequential.
        UnicodeBlock[] blockArray = {
            basicLatin,                             // 0
            latin1Supplement,                       // 1
            latinExtendedA,                         // 2
            latinExtendedB,                         // 3
            ipaExtensions,                          // 4
            spacingModifierLetters,                 // 5
            combiningDiacriticalMarks,              // 6
            greek,                                  // 7
            cyrillic,                               // 9
            armenian,                               // 10
            hebrew,                                 // 11
            arabic,                                 // 13
            syriac,                                 // 71
            thaana,                                 // 72
            devanagari,                             // 15
            bengali,                                // 16
            gurmukhi,                               // 17
            gujarati,                               // 18
            oriya,                                  // 19
            tamil,                                  // 20
            telugu,                                 // 21
            kannada,                                // 22
            malayalam,                              // 23
            sinhala,                                // 73
            thai,                                   // 24
            lao,                                    // 25
            tibetan,                                // 70
            myanmar,                                // 74
            georgian,                               // 26
            hangulJamo,                             // 28
            ethiopic,                               // 75
            cherokee,                               // 76
            unifiedCanadianAboriginalSyllabics,     // 77
            ogham,                                  // 78
            runic,                                  // 79
            khmer,                                  // 80
            mongolian,                              // 81
            latinExtendedAdditional,                // 29
            greekExtended,                          // 30
            generalPunctuation,                     // 31
            superscriptsAndSubscripts,              // 32
            currencySymbols,                        // 33
            combiningMarksForSymbols,               // 34
            letterlikeSymbols,                      // 35
            numberForms,                            // 36
            arrows,                                 // 37
            mathematicalOperators,                  // 38
            miscTechnical,                          // 39
            controlPictures,                        // 40
            opticalCharacterRecognition,            // 41
            enclosedAlphanumerics,                  // 42
            boxDrawing,                             // 43
            blockElements,                          // 44
            geometricShapes,                        // 45
            miscellaneousSymbols,                   // 46
            dingbats,                               // 47
            braillePatterns,                        // 82
            cjkRadicalsSupplement,                  // 59
            kangxiRadicals,                         // 59
            ideographicDescriptionCharacters,       // 59
            cjkSymbolsAndPunctuation,               // 48
            hiragana,                               // 49
            katakana,                               // 50
            bopomofo,                               // 51
            hangulCompatibilityJamo,                // 52
            kanbun,                                 // 59
            bopomofoExtended,                       // 51
            katakanaPhoneticExtensions,             // 50
            enclosedCjkLettersAndMonths,            // 54
            cjkCompatibility,                       // 55
            cjkUnifiedIdeographsExtensionA,         // 59
            cjkUnifiedIdeographs,                   // 59
            yiSyllables,                            // 83
            yiRadicals,                             // 83
            hangulSyllables,                        // 56
            highSurrogates,                         // 0
            highPrivateUseSurrogates,               // 0
            lowSurrogates,                          // 0
            privateUseArea,                         // 60
            cjkCompatibilityIdeographs,             // 61
            alphabeticPresentationForms,            // 62
            arabicPresentationFormsA,               // 62
            combiningHalfMarks,                     // 64
            cjkCompatibilityForms,                  // 65
            smallFormVariants,                      // 66
            arabicPresentationFormsB,               // 67
            halfwidthAndFullwidthForms,             // 68
            specials                                // 69
        };

        // Arrays.asList wraps the array in a fixed-size list without copying it, so the list
        // cannot grow or shrink and keeps this element order.
        blocks = Arrays.asList( blockArray );
    }

    /**
     * Form for blocks with no secondary index; it delegates with altIndex 0.
     */
    public UnicodeBlock( String name, long start, long end, int index ) {
        this(name, start, end, index, 0);
    }

    /**
     * Stores the values as given without checking them. Nothing requires start to be at most end,
     * and a block whose start is above its end contains no code point.
     */
    public UnicodeBlock( String name, long start, long end, int index, int altIndex ) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.index = index;
        this.altIndex = altIndex;
    }

    /**
     * Gets the {@link UnicodeBlock} which contains a given char
     *
     * @param c The codepoint value to look up
     * @return the containing block, or null if no block contains it
     */
    public static UnicodeBlock of( long c ) {
        // Linear scan from the lowest start upward. The worst case visits every block, for example
        // for a code point above 0xFFFF or one that falls in a gap.
        Iterator<UnicodeBlock> iter = blocks.iterator();
        while( iter.hasNext() ) {
            UnicodeBlock block = iter.next();
            // Example: for of(0x03B1), every block before GREEK ends below 0x0370, so contains
            // fails for each of them. GREEK's range 0x0370..0x03FF holds 0x03B1, so GREEK is
            // returned.
            if( block.contains( c ) ) {
                return block;
            }
        }
        // Reached for code points in gaps between blocks, below 0x0020, above 0xFFFF, or negative,
        // so callers must handle null.
        return null;
    }

    /**
     * Returns true if the given codepoint value
     * is within this block
     *
     * @param c The codepoint value to check
     */
    public boolean contains( long c ) {
        // Both bounds are inclusive: GREEK contains 0x0370 and 0x03FF but not 0x0400, which
        // CYRILLIC holds instead.
        return ((c >= start) && (c <= end));
    }

    /**
     * Inclusive upper bound, so a block spans getEnd() - getStart() + 1 code points; for GREEK
     * that is 0x03FF - 0x0370 + 1 = 144.
     */
    public long getEnd() {
        return end;
    }

    /**
     * Primary index as passed to the constructor. Several blocks share a value, so it does not
     * identify a single block.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Orders by start only, ignoring end, name and both indexes, which matches equals. Because the
     * raw Comparable takes Object, passing a non-UnicodeBlock throws ClassCastException, and
     * passing null throws NullPointerException at the field access.
     */
    @Override
    public int compareTo( Object o ) {
        UnicodeBlock other = (UnicodeBlock) o;
        long thisStart = this.start;
        long otherStart = other.start;
        // Comparing rather than subtracting keeps the sign correct. A long difference narrowed to
        // int could flip sign for widely separated starts.
        if( thisStart < otherStart ) {
            return -1;
        } else if( thisStart == otherStart ) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Inclusive lower bound, and the only value that equality, ordering and hashing look at.
     */
    public long getStart() {
        return start;
    }

    @Override
    public boolean equals( Object o ) {
        // instanceof is false for null, so equals(null) returns false before any cast.
        if( !(o instanceof UnicodeBlock) ) {
            return false;
        }
        UnicodeBlock other = (UnicodeBlock) o;
        // Only start is compared, so two blocks with the same start but different ends or names
        // are equal. Every start in the static table is distinct, so equality among table entries
        // matches identity.
        return start == other.start;
    }

    @Override
    public int hashCode() {
        // Folds the upper 32 bits of start into the lower 32, the same mix Long.hashCode uses.
        // Every table start is at most 0xFFFF, so the upper half is zero and the hash equals
        // start; GREEK, for example, hashes to 880.
        return (int) (start ^ (start >>> 32));
    }

    @Override
    public String toString() {
        // Returns the name given at construction, for example "GREEK", not the numeric range.
        return name;
    }
}
