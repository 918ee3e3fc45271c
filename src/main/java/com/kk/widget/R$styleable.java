package com.kk.widget;

/**
 * A final holder of int arrays, one per public static final field, all built once by the static
 * initializer below when the class is first initialized. The class has no methods, so an entry
 * means something to a caller only through its array and its index. Every non-empty array lists
 * its values in strictly increasing order, and any values under 17000000 come before those above
 * 2130000000. Inserting a value anywhere but its sorted place breaks that order, and any insertion
 * shifts the index of every entry after it by one.
 */
public final class R$styleable {
    /**
     * Each field is a blank final, so Java requires the static initializer to assign it exactly
     * once. Dropping or repeating an assignment there is a compile error rather than a null at run
     * time. The final modifier fixes only the reference; the array object itself is one shared
     * instance handed to every reader.
     */
    public static final int[] attrsMainGroup;
    public static final int[] attrsFlip;
    public static final int[] attrsSplit;
    /**
     * Assigned a zero-length array. Any indexed read of it throws ArrayIndexOutOfBoundsException,
     * while a loop over it does nothing.
     */
    public static final int[] attrsEmpty;
    public static final int[] attrsCompact;
    public static final int[] attrsPair;
    public static final int[] attrsPreview;
    public static final int[] attrsBorder;
    public static final int[] attrsShadow;
    public static final int[] attrsPadding;
    public static final int[] attrsColorSet;
    public static final int[] attrsOffset;
    public static final int[] attrsRadius;
    /**
     * Also zero-length, but a separate object from attrsEmpty, so comparing the two with == gives
     * false even though both hold nothing.
     */
    public static final int[] attrsUnused;
    public static final int[] attrsIndicator;
    public static final int[] attrsDivider;
    public static final int[] attrsLabel;
    public static final int[] attrsIcon;
    public static final int[] attrsExtended;
    public static final int[] attrsTextSet;
    public static final int[] attrsSpacing;
    public static final int[] attrsGravity;
    public static final int[] attrsBounds;
    public static final int[] attrsLayout;
    public static final int[] attrsSingle;
    public static final int[] attrsPairTwo;
    public static final int[] attrsTint;
    public static final int[] attrsFooter;
    public static final int[] attrsHeader;
    public static final int[] attrsFull;
    public static final int[] attrsSmall;
    public static final int[] attrsTriple;
    public static final int[] attrsDouble;
    public static final int[] attrsTrio;
    public static final int[] attrsMedium;
    public static final int[] attrsTitle;
    public static final int[] attrsContent;
    public static final int[] attrsAnimation;
    public static final int[] attrsLarge;
    public static final int[] attrsWide;
    public static final int[] attrsHint;
    public static final int[] attrsStroke;
    public static final int[] attrsSwitch;
    public static final int[] attrsRatio;
    public static final int[] attrsProgress;
    public static final int[] attrsSlider;
    public static final int[] attrsSingleUse;
    public static final int[] attrsChip;
    public static final int[] attrsPopup;
    public static final int[] attrsList;
    public static final int[] attrsSingleAlt;
    public static final int[] attrsPairAlt;
    public static final int[] attrsRow;
    public static final int[] attrsCell;
    public static final int[] attrsCard;
    public static final int[] attrsFrame;
    public static final int[] attrsFrameShort;
    public static final int[] attrsTextStyle;
    public static final int[] attrsButton;
    public static final int[] attrsSheet;
    public static final int[] attrsMenu;
    public static final int[] attrsDialog;
    public static final int[] attrsDialogAlt;
    public static final int[] attrsSearch;
    public static final int[] attrsNavigation;
    public static final int[] attrsBadge;
    public static final int[] attrsToolbar;
    public static final int[] attrsSnack;
    public static final int[] attrsAlert;
    public static final int[] attrsRating;
    public static final int[] attrsSeek;
    public static final int[] attrsCheck;
    public static final int[] attrsRadio;
    public static final int[] attrsSpinner;
    public static final int[] attrsSwipe;
    public static final int[] attrsGrid;
    public static final int[] attrsStack;
    public static final int[] attrsPicker;
    public static final int[] attrsCalendar;
    public static final int[] attrsClock;
    public static final int[] attrsBanner;
    public static final int[] attrsCaption;
    public static final int[] attrsHeading;
    public static final int[] attrsOutline;
    public static final int[] attrsRipple;
    public static final int[] attrsFlow;
    public static final int[] attrsCollapse;
    public static final int[] attrsExpand;
    public static final int[] attrsAvatar;
    public static final int[] attrsDrawer;
    public static final int[] attrsTooltip;
    public static final int[] attrsCoordinator;
    public static final int[] attrsFab;
    public static final int[] attrsShimmer;
    public static final int[] attrsCircle;
    public static final int[] attrsMarker;
    public static final int[] attrsRoute;
    public static final int[] attrsSticky;
    public static final int[] attrsColorPair;
    public static final int[] attrsFlip2;
    public static final int[] attrsScroll;
    public static final int[] attrsPager;
    public static final int[] attrsTable;
    public static final int[] attrsSlide;
    public static final int[] attrsTextInput;
    public static final int[] attrsOverlay;
    public static final int[] attrsLink;
    public static final int[] attrsMask;
    public static final int[] attrsStamp;
    public static final int[] attrsPulse;
    public static final int[] attrsFade;
    public static final int[] attrsTimeline;
    public static final int[] attrsTag;
    public static final int[] attrsHalo;
    public static final int[] attrsWheel;
    public static final int[] attrsLegend;
    public static final int[] attrsDots;
    public static final int[] attrsRibbon;
    public static final int[] attrsCorner;
    public static final int[] attrsThumb;
    public static final int[] attrsMotion;
    public static final int[] attrsBeam;
    public static final int[] attrsAnchor;
    public static final int[] attrsTrack;
    public static final int[] attrsPlaceholder;
    /**
     * Holds exactly the same six values as attrsBorder, in the same order, but as its own array. A
     * change to one in the initializer does not carry over to the other.
     */
    public static final int[] attrsBorderAlt;
    public static final int[] attrsTrim;
    public static final int[] attrsBlur;
    public static final int[] attrsFilter;
    public static final int[] attrsGlow;
    public static final int[] attrsSwatch;
    public static final int[] attrsPalette;
    public static final int[] attrsSurface;
    public static final int[] attrsNotch;
    public static final int[] attrsView;
    public static final int[] attrsCounter;
    public static final int[] attrsMenuItem;
    public static final int[] attrsSplit2;
    public static final int[] attrsZoom;
    public static final int[] attrsSection;
    public static final int[] attrsSlot;
    public static final int[] attrsNudge;
    public static final int[] attrsFocus;
    /**
     * One-element array. Its only value also appears at index 0 of attrsLarge, attrsWide,
     * attrsStroke and attrsToolbar, and at index 1 of attrsSnack.
     */
    public static final int[] attrsBase;
    public static final int[] attrsFallback;

    /**
     * The private no-argument constructor, together with the final class modifier, means no
     * instance or subclass can exist. All access goes through the static fields.
     */
    private R$styleable() {
    }

    static {
        // 29 entries, indices 0 to 28, all in the high band. The value 2130969247 sits at index 12
        // here, index 3 in attrsColorSet, index 2 in attrsGravity, index 1 in attrsChip and index
        // 0 in attrsSingleUse. A shared value therefore does not have a shared index, and each
        // array has to be read with its own positions.
        attrsMainGroup = new int[] {
            2130968730,
            2130968738,
            2130968739,
            2130969060,
            2130969061,
            2130969062,
            2130969063,
            2130969064,
            2130969065,
            2130969135,
            2130969176,
            2130969177,
            2130969247,
            2130969456,
            2130969464,
            2130969505,
            2130969506,
            2130969512,
            2130969566,
            2130969597,
            2130969830,
            2130970054,
            2130970126,
            2130970148,
            2130970149,
            2130970389,
            2130970393,
            2130970561,
            2130970576
        };
        // Single entry, index 0. The same value also opens attrsRatio, attrsAlert and attrsTable,
        // so in those arrays it is likewise at index 0.
        attrsFlip = new int[] { 16842931 };
        // Single entry. The value is also at index 0 of attrsTint and index 4 of attrsSplit2
        // (after 16842804, 16842904, 16842965 and 16842998).
        attrsSplit = new int[] { 16843071 };
        // A fresh zero-length array. It has no index 0, so any read by position must check length
        // first.
        attrsEmpty = new int[0];
        // Six entries. Five of them also appear in attrsMainGroup, but 2130968964 does not, and
        // its place at index 2 moves the shared ones. For example, 2130969456 is index 13 in
        // attrsMainGroup but index 3 here.
        attrsCompact = new int[] {
            2130968730,
            2130968738,
            2130968964,
            2130969456,
            2130970393,
            2130970576
        };
        // Two high-band values, at indices 0 and 1.
        attrsPair = new int[] {
            2130969295,
            2130969576
        };
        // Eight entries. The single low-band value 16842994 comes first because of the ascending
        // order, leaving the seven high-band values at indices 1 to 7. The same low value also
        // starts attrsFallback.
        attrsPreview = new int[] {
            16842994,
            2130968825,
            2130968828,
            2130969816,
            2130969817,
            2130970048,
            2130970282,
            2130970300
        };
        // Six values, all in the low band. attrsBorderAlt repeats this list exactly.
        attrsBorder = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
        };
        // Two low-band values. 16843161 is at index 1 here, at index 0 of attrsPadding, and is the
        // only entry of attrsTrim.
        attrsShadow = new int[] {
            16842960,
            16843161
        };
        // Four low-band values. The first is shared with attrsShadow and attrsTrim; the other
        // three appear in no other array shown.
        attrsPadding = new int[] {
            16843161,
            16843849,
            16843850,
            16843851
        };
        // Nine entries: three low-band values at indices 0 to 2, then six high-band ones from
        // index 3, starting with 2130969247.
        attrsColorSet = new int[] {
            16842964,
            16843919,
            16844096,
            2130969247,
            2130969296,
            2130969802,
            2130969803,
            2130969804,
            2130970368
        };
        // Four high-band values in two adjacent pairs, 2130970356 and 357 at indices 0 and 1, then
        // 363 and 364 at indices 2 and 3.
        attrsOffset = new int[] {
            2130970356,
            2130970357,
            2130970363,
            2130970364
        };
        // Three consecutive values, 2130969794 to 2130969796, at indices 0 to 2.
        attrsRadius = new int[] {
            2130969794,
            2130969795,
            2130969796
        };
        // A separate zero-length array, distinct from attrsEmpty, with the same out-of-bounds
        // behaviour on any indexed read.
        attrsUnused = new int[0];
        // Four entries, one low-band value at index 0 followed by three high-band values.
        attrsIndicator = new int[] {
            16843033,
            2130970334,
            2130970558,
            2130970559
        };
        // Four entries. The leading low-band value 16843074 also appears at index 2 of
        // attrsFilter.
        attrsDivider = new int[] {
            16843074,
            2130970551,
            2130970552,
            2130970553
        };
        // Seven values, all in the low band. 16842804 at index 0 also opens attrsIcon, attrsFull,
        // attrsExpand, attrsWheel, attrsLegend, attrsCounter and attrsSplit2.
        attrsLabel = new int[] {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
        };
        // 22 entries, indices 0 to 21, with one low-band value first. Four of its high-band values
        // (2130969375, 2130969384, 2130970462, 2130970518) also close attrsSurface, but here other
        // values sit between them, so their indices differ from attrsSurface's.
        attrsIcon = new int[] {
            16842804,
            2130968713,
            2130968714,
            2130968715,
            2130968716,
            2130968717,
            2130969223,
            2130969224,
            2130969225,
            2130969226,
            2130969228,
            2130969229,
            2130969230,
            2130969231,
            2130969256,
            2130969334,
            2130969375,
            2130969384,
            2130969695,
            2130969806,
            2130970462,
            2130970518
        };
        // The longest array here, at 127 entries: two low-band values at indices 0 and 1, then 125
        // high-band values, so the last index is 126. Its tail, 2130970701 to 2130970710, is ten
        // consecutive values.
        attrsExtended = new int[] {
            16842839,
            16842926,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968611,
            2130968612,
            2130968613,
            2130968614,
            2130968615,
            2130968616,
            2130968617,
            2130968618,
            2130968619,
            2130968621,
            2130968622,
            2130968623,
            2130968624,
            2130968625,
            2130968626,
            2130968627,
            2130968628,
            2130968629,
            2130968630,
            2130968631,
            2130968632,
            2130968633,
            2130968634,
            2130968635,
            2130968636,
            2130968637,
            2130968638,
            2130968639,
            2130968646,
            2130968659,
            2130968660,
            2130968661,
            2130968662,
            2130968711,
            2130968795,
            2130968817,
            2130968818,
            2130968819,
            2130968820,
            2130968821,
            2130968830,
            2130968831,
            2130968901,
            2130968912,
            2130968978,
            2130968980,
            2130968981,
            2130968983,
            2130968984,
            2130968985,
            2130968986,
            2130969011,
            2130969013,
            2130969036,
            2130969077,
            2130969167,
            2130969172,
            2130969173,
            2130969183,
            2130969188,
            2130969236,
            2130969237,
            2130969241,
            2130969242,
            2130969244,
            2130969505,
            2130969555,
            2130969812,
            2130969813,
            2130969814,
            2130969815,
            2130969818,
            2130969819,
            2130969820,
            2130969821,
            2130969822,
            2130969823,
            2130969824,
            2130969825,
            2130969826,
            2130970096,
            2130970097,
            2130970098,
            2130970125,
            2130970127,
            2130970156,
            2130970159,
            2130970160,
            2130970161,
            2130970224,
            2130970229,
            2130970231,
            2130970232,
            2130970322,
            2130970323,
            2130970423,
            2130970485,
            2130970487,
            2130970488,
            2130970489,
            2130970491,
            2130970492,
            2130970493,
            2130970494,
            2130970506,
            2130970507,
            2130970579,
            2130970580,
            2130970582,
            2130970583,
            2130970669,
            2130970701,
            2130970702,
            2130970703,
            2130970704,
            2130970705,
            2130970706,
            2130970707,
            2130970708,
            2130970709,
            2130970710
        };
        // 27 entries, all in the high band. The values from 2130968743 to 2130968759 run
        // consecutively except that 2130968748 is absent, which shifts every later index down by
        // one from a pure run.
        attrsTextSet = new int[] {
            2130968709,
            2130968731,
            2130968743,
            2130968744,
            2130968745,
            2130968746,
            2130968747,
            2130968749,
            2130968750,
            2130968751,
            2130968752,
            2130968753,
            2130968754,
            2130968755,
            2130968756,
            2130968757,
            2130968758,
            2130968759,
            2130969509,
            2130969510,
            2130969694,
            2130969916,
            2130969923,
            2130970064,
            2130970066,
            2130970667,
            2130970668
        };
        // Ten entries, with one low-band value at index 0 and nine high-band values after it.
        attrsSpacing = new int[] {
            16843065,
            2130969461,
            2130969568,
            2130969573,
            2130969970,
            2130970269,
            2130970271,
            2130970598,
            2130970601,
            2130970608
        };
        // 17 high-band entries. 2130968740 at index 1 is a value that also turns up in
        // attrsLayout, attrsList, attrsGrid, attrsRadio, attrsFocus and several others. The block
        // 2130969314 to 2130969320 occupies indices 3 to 9.
        attrsGravity = new int[] {
            2130968655,
            2130968740,
            2130969247,
            2130969314,
            2130969315,
            2130969316,
            2130969317,
            2130969318,
            2130969319,
            2130969320,
            2130969465,
            2130969964,
            2130970053,
            2130970081,
            2130970083,
            2130970084,
            2130970173
        };
        // Five entries. The last two, 2130970253 and 2130970261, are the same pair that makes up
        // attrsRipple.
        attrsBounds = new int[] {
            16843072,
            2130969050,
            2130969591,
            2130970253,
            2130970261
        };
        // 24 entries: three low-band, then 21 high-band. It shares 2130969861 to 863 and
        // 2130970081, 083, 084 and 088 with attrsMenu, but not 2130970086, which attrsMenu has.
        attrsLayout = new int[] {
            16843039,
            16843040,
            16843840,
            2130968740,
            2130968775,
            2130968776,
            2130968777,
            2130968778,
            2130968779,
            2130968781,
            2130968782,
            2130968783,
            2130968784,
            2130969414,
            2130969861,
            2130969862,
            2130969863,
            2130970081,
            2130970083,
            2130970084,
            2130970088,
            2130970253,
            2130970261,
            2130970268
        };
        // One high-band value, at index 0.
        attrsSingle = new int[] { 2130968669 };
        // Two high-band values, at indices 0 and 1.
        attrsPairTwo = new int[] {
            2130970155,
            2130970266
        };
        // 13 entries. 2130969066, 067, 069, 070 and 072 here also appear in attrsRibbon, which
        // additionally has 068 and 071, so the same values land on different indices in the two
        // arrays.
        attrsTint = new int[] {
            16843071,
            16843072,
            2130968850,
            2130968851,
            2130968852,
            2130968854,
            2130968855,
            2130968856,
            2130969066,
            2130969067,
            2130969069,
            2130969070,
            2130969072
        };
        // Eleven consecutive values, 2130968859 through 2130968869, so each entry equals
        // 2130968859 plus its index.
        attrsFooter = new int[] {
            2130968859,
            2130968860,
            2130968861,
            2130968862,
            2130968863,
            2130968864,
            2130968865,
            2130968866,
            2130968867,
            2130968868,
            2130968869
        };
        // Four entries, one low-band value then three consecutive high-band values.
        attrsHeader = new int[] {
            16843016,
            2130968898,
            2130968899,
            2130968900
        };
        // 42 entries, indices 0 to 41: seven low-band values at indices 0 to 6, then 35 high-band
        // values from index 7.
        attrsFull = new int[] {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968904,
            2130968905,
            2130968909,
            2130968910,
            2130968913,
            2130968914,
            2130968915,
            2130968917,
            2130968918,
            2130968919,
            2130968920,
            2130968921,
            2130968922,
            2130968923,
            2130968928,
            2130968929,
            2130968930,
            2130968932,
            2130968957,
            2130968958,
            2130968959,
            2130968960,
            2130968961,
            2130968962,
            2130968963,
            2130969278,
            2130969462,
            2130969520,
            2130969539,
            2130970184,
            2130970253,
            2130970261,
            2130970278,
            2130970508,
            2130970524
        };
        // Seven high-band entries. 2130970243 and 2130970303 also appear in attrsStack, there at
        // indices 2 and 3.
        attrsSmall = new int[] {
            2130968903,
            2130968924,
            2130968925,
            2130968926,
            2130970243,
            2130970301,
            2130970303
        };
        // Three high-band values at indices 0 to 2.
        attrsTriple = new int[] {
            2130969569,
            2130969571,
            2130969572
        };
        // Two high-band values, 2130968953 and 2130968956.
        attrsDouble = new int[] {
            2130968953,
            2130968956
        };
        // Three entries. The middle one, 2130969893, is the only value of attrsStamp.
        attrsTrio = new int[] {
            2130968954,
            2130969893,
            2130970244
        };
        // 24 high-band entries. 2130969298 to 2130969305 fill indices 3 to 10 as a consecutive
        // run.
        attrsMedium = new int[] {
            2130968969,
            2130968970,
            2130968971,
            2130969073,
            2130969298,
            2130969299,
            2130969300,
            2130969301,
            2130969302,
            2130969303,
            2130969304,
            2130969305,
            2130969313,
            2130969393,
            2130969920,
            2130970213,
            2130970215,
            2130970369,
            2130970561,
            2130970563,
            2130970564,
            2130970572,
            2130970575,
            2130970578
        };
        // Two consecutive high-band values at indices 0 and 1.
        attrsTitle = new int[] {
            2130969707,
            2130969708
        };
        // Five entries. 16843173 at index 0 also starts attrsButton and sits at index 2 of
        // attrsFlip2.
        attrsContent = new int[] {
            16843173,
            16843551,
            16844359,
            2130968670,
            2130969686
        };
        // Four entries. Three of them, 16843015, 2130968822 and 2130968832, also appear in
        // attrsBanner, where 2130968832 is at index 5 rather than 2.
        attrsAnimation = new int[] {
            16843015,
            2130968822,
            2130968832,
            2130968833
        };
        // 124 entries: 27 low-band values at indices 0 to 26, then 97 high-band ones. 2130969731
        // sits at index 74 here, but attrsStroke lists two extra low-band values and three more
        // high-band ones before it, so it sits at index 77 there.
        attrsLarge = new int[] {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968678,
            2130968681,
            2130968770,
            2130968771,
            2130968772,
            2130968883,
            2130969055,
            2130969056,
            2130969220,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969444,
            2130969712,
            2130969713,
            2130969714,
            2130969715,
            2130969716,
            2130969717,
            2130969718,
            2130969719,
            2130969720,
            2130969721,
            2130969722,
            2130969723,
            2130969724,
            2130969725,
            2130969726,
            2130969727,
            2130969728,
            2130969729,
            2130969730,
            2130969731,
            2130969732,
            2130969733,
            2130969734,
            2130969735,
            2130969736,
            2130969737,
            2130969738,
            2130969739,
            2130969740,
            2130969741,
            2130969742,
            2130969743,
            2130969744,
            2130969745,
            2130969746,
            2130969747,
            2130969748,
            2130969749,
            2130969750,
            2130969751,
            2130969752,
            2130969753,
            2130969754,
            2130969755,
            2130969756,
            2130969757,
            2130969759,
            2130969760,
            2130969764,
            2130969765,
            2130969766,
            2130969767,
            2130969768,
            2130969769,
            2130969770,
            2130969776,
            2130969799,
            2130970030,
            2130970031,
            2130970106,
            2130970114,
            2130970123,
            2130970150,
            2130970151,
            2130970152,
            2130970611,
            2130970613,
            2130970615,
            2130970676
        };
        // 115 entries, 25 of them in the low band. The long run starting at 2130969712 is shared
        // with attrsLarge, attrsStroke and attrsToolbar, but each array has a different number of
        // entries before it.
        attrsWide = new int[] {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16842996,
            16842997,
            16842998,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843701,
            16843702,
            16843840,
            16844091,
            16844092,
            2130968770,
            2130968771,
            2130968772,
            2130968883,
            2130968938,
            2130968939,
            2130968940,
            2130968941,
            2130968942,
            2130969052,
            2130969055,
            2130969056,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969444,
            2130969698,
            2130969712,
            2130969713,
            2130969714,
            2130969715,
            2130969716,
            2130969717,
            2130969718,
            2130969719,
            2130969720,
            2130969721,
            2130969722,
            2130969723,
            2130969724,
            2130969725,
            2130969726,
            2130969727,
            2130969728,
            2130969729,
            2130969730,
            2130969731,
            2130969732,
            2130969733,
            2130969734,
            2130969735,
            2130969736,
            2130969737,
            2130969738,
            2130969739,
            2130969740,
            2130969741,
            2130969742,
            2130969743,
            2130969744,
            2130969745,
            2130969746,
            2130969747,
            2130969748,
            2130969749,
            2130969750,
            2130969751,
            2130969752,
            2130969753,
            2130969754,
            2130969755,
            2130969756,
            2130969757,
            2130969759,
            2130969760,
            2130969764,
            2130969765,
            2130969766,
            2130969767,
            2130969768,
            2130969769,
            2130969770,
            2130969776,
            2130969788,
            2130969799
        };
        // Two high-band values, at indices 0 and 1.
        attrsHint = new int[] {
            2130969058,
            2130970119
        };
        // 123 entries with 29 low-band values first. Compared with attrsLarge, this run from
        // 2130969712 lacks 2130969730 and 2130969753, so values after each gap sit one place lower
        // than a pure run would put them.
        attrsStroke = new int[] {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968678,
            2130968681,
            2130968770,
            2130968771,
            2130968772,
            2130968883,
            2130969051,
            2130969055,
            2130969056,
            2130969166,
            2130969220,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969358,
            2130969359,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969364,
            2130969365,
            2130969366,
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969444,
            2130969712,
            2130969713,
            2130969714,
            2130969715,
            2130969716,
            2130969717,
            2130969718,
            2130969719,
            2130969720,
            2130969721,
            2130969722,
            2130969723,
            2130969724,
            2130969725,
            2130969726,
            2130969727,
            2130969728,
            2130969729,
            2130969731,
            2130969732,
            2130969733,
            2130969734,
            2130969735,
            2130969736,
            2130969737,
            2130969738,
            2130969739,
            2130969740,
            2130969741,
            2130969742,
            2130969743,
            2130969744,
            2130969745,
            2130969746,
            2130969747,
            2130969748,
            2130969749,
            2130969750,
            2130969751,
            2130969752,
            2130969754,
            2130969755,
            2130969756,
            2130969757,
            2130969759,
            2130969760,
            2130969764,
            2130969765,
            2130969766,
            2130969767,
            2130969768,
            2130969769,
            2130969770,
            2130969776,
            2130969799,
            2130970030,
            2130970031,
            2130970106,
            2130970114,
            2130970123,
            2130970152,
            2130970354,
            2130970613,
            2130970615
        };
        // Two high-band values at indices 0 and 1.
        attrsSwitch = new int[] {
            2130969685,
            2130970367
        };
        // Seven entries. 16842931 at index 0 is the value held alone by attrsFlip.
        attrsRatio = new int[] {
            16842931,
            2130969703,
            2130969704,
            2130969706,
            2130969758,
            2130969774,
            2130969775
        };
        // Eleven high-band entries. 2130969129 to 2130969134 fill indices 1 to 6, then 2130969135
        // is absent, so 2130969136 is index 7.
        attrsProgress = new int[] {
            2130968708,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969136,
            2130969137,
            2130969138,
            2130969966
        };
        // Eight high-band entries, at indices 0 to 7.
        attrsSlider = new int[] {
            2130968687,
            2130968688,
            2130968766,
            2130968977,
            2130969227,
            2130969398,
            2130970320,
            2130970532
        };
        // A one-element array whose only value also appears in attrsMainGroup, attrsColorSet,
        // attrsGravity, attrsChip, attrsList, attrsGrid, attrsScroll, attrsTable, attrsAnchor and
        // attrsWheel.
        attrsSingleUse = new int[] { 2130969247 };
        // Seven high-band entries, with 2130969247 at index 1.
        attrsChip = new int[] {
            2130968968,
            2130969247,
            2130969306,
            2130969307,
            2130969462,
            2130970278,
            2130970292
        };
        // Two consecutive values. The first, 2130968773, is also the only value of attrsSingleAlt.
        attrsPopup = new int[] {
            2130968773,
            2130968774
        };
        // 17 entries. 16842766 at index 0 is the low-band value that also opens attrsStack,
        // attrsTooltip, attrsMotion and attrsView.
        attrsList = new int[] {
            16842766,
            2130968740,
            2130968741,
            2130968792,
            2130969247,
            2130969278,
            2130969321,
            2130969322,
            2130969462,
            2130969511,
            2130969918,
            2130970143,
            2130970184,
            2130970253,
            2130970261,
            2130970278,
            2130970654
        };
        // One value, equal to index 0 of attrsPopup.
        attrsSingleAlt = new int[] { 2130968773 };
        // Two high-band values at indices 0 and 1.
        attrsPairAlt = new int[] {
            2130969608,
            2130969808
        };
        // Seven consecutive values, 2130969376 to 2130969382, so each entry is 2130969376 plus its
        // index.
        attrsRow = new int[] {
            2130969376,
            2130969377,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969382
        };
        // Ten entries: five low-band values at indices 0 to 4, then five high-band values.
        attrsCell = new int[] {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969374,
            2130969383,
            2130969384,
            2130969385,
            2130970620
        };
        // Three entries, two low-band then one high-band.
        attrsCard = new int[] {
            16843017,
            16843264,
            2130969395
        };
        // Three low-band values. attrsFrameShort drops the middle one, which moves 16842961 from
        // index 2 here to index 1 there.
        attrsFrame = new int[] {
            16842755,
            16842960,
            16842961
        };
        // Two low-band values, equal to attrsFrame without its index-1 entry.
        attrsFrameShort = new int[] {
            16842755,
            16842961
        };
        // Twelve entries, all in the low band, ending with the consecutive run 16844048 to
        // 16844051 at indices 8 to 11.
        attrsTextStyle = new int[] {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
        };
        // Two low-band values. The first is shared with attrsContent.
        attrsButton = new int[] {
            16843173,
            16844052
        };
        // 14 high-band entries. 2130969556 to 2130969559 fill indices 5 to 8.
        attrsSheet = new int[] {
            2130968676,
            2130968788,
            2130968815,
            2130969076,
            2130969105,
            2130969556,
            2130969557,
            2130969558,
            2130969559,
            2130970078,
            2130970186,
            2130970188,
            2130970208,
            2130970693
        };
        // Eight high-band entries. Seven are also in attrsLayout; 2130970086 at index 6 is the one
        // attrsLayout does not list.
        attrsMenu = new int[] {
            2130969861,
            2130969862,
            2130969863,
            2130970081,
            2130970083,
            2130970084,
            2130970086,
            2130970088
        };
        // 19 entries, 12 in the low band. All twelve values of attrsZoom also appear here, in the
        // same relative order.
        attrsDialog = new int[] {
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969128,
            2130969397,
            2130970030,
            2130970032,
            2130970611,
            2130970613,
            2130970615
        };
        // 21 entries. The first 16 match attrsNavigation exactly. The tail here is 2130970695 to
        // 699, while attrsNavigation's tail is 694 to 698, so the same value, such as 2130970695,
        // is index 16 here but index 17 there.
        attrsDialogAlt = new int[] {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969128,
            2130969397,
            2130970030,
            2130970032,
            2130970613,
            2130970615,
            2130970695,
            2130970696,
            2130970697,
            2130970698,
            2130970699
        };
        // Twelve high-band entries. 2130970108 to 2130970111 sit at indices 6 to 9.
        attrsSearch = new int[] {
            2130969128,
            2130969220,
            2130969397,
            2130969648,
            2130970032,
            2130970106,
            2130970108,
            2130970109,
            2130970110,
            2130970111,
            2130970305,
            2130970613
        };
        // 21 entries, the first 16 identical to attrsDialogAlt. The last five are the consecutive
        // values 2130970694 to 2130970698.
        attrsNavigation = new int[] {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969128,
            2130969397,
            2130970030,
            2130970032,
            2130970613,
            2130970615,
            2130970694,
            2130970695,
            2130970696,
            2130970697,
            2130970698
        };
        // 13 high-band entries, ending with the runs 2130970617 to 619 and 2130970671 to 673.
        attrsBadge = new int[] {
            2130969397,
            2130970032,
            2130970033,
            2130970034,
            2130970067,
            2130970069,
            2130970070,
            2130970617,
            2130970618,
            2130970619,
            2130970671,
            2130970672,
            2130970673
        };
        // 76 entries: 9 low-band, then 67 high-band. Its run from 2130969712 skips 2130969746, so
        // 2130969747 falls at index 50 rather than 51.
        attrsToolbar = new int[] {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968770,
            2130968771,
            2130968772,
            2130968883,
            2130969055,
            2130969056,
            2130969444,
            2130969712,
            2130969713,
            2130969714,
            2130969715,
            2130969716,
            2130969717,
            2130969718,
            2130969719,
            2130969720,
            2130969721,
            2130969722,
            2130969723,
            2130969724,
            2130969725,
            2130969726,
            2130969727,
            2130969728,
            2130969729,
            2130969730,
            2130969731,
            2130969732,
            2130969733,
            2130969734,
            2130969735,
            2130969736,
            2130969737,
            2130969738,
            2130969739,
            2130969740,
            2130969741,
            2130969742,
            2130969743,
            2130969744,
            2130969745,
            2130969747,
            2130969748,
            2130969749,
            2130969750,
            2130969751,
            2130969752,
            2130969753,
            2130969754,
            2130969755,
            2130969756,
            2130969757,
            2130969759,
            2130969760,
            2130969764,
            2130969765,
            2130969766,
            2130969767,
            2130969768,
            2130969769,
            2130969770,
            2130969776,
            2130969799,
            2130969917,
            2130969926,
            2130969969,
            2130969975
        };
        // Nine entries, five low-band values at indices 0 to 4, then four high-band ones.
        attrsSnack = new int[] {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130969177,
            2130969186,
            2130969962,
            2130970275
        };
        // Four low-band values. 16842931 at index 0 is attrsFlip's value.
        attrsAlert = new int[] {
            16842931,
            16842996,
            16842997,
            16843137
        };
        // Three high-band entries. The last, 2130970607, is also the last entry of attrsMotion.
        attrsRating = new int[] {
            2130969565,
            2130969570,
            2130970607
        };
        // Two consecutive low-band values at indices 0 and 1.
        attrsSeek = new int[] {
            16843436,
            16843437
        };
        // Three high-band entries. The last two are consecutive.
        attrsCheck = new int[] {
            2130968934,
            2130969553,
            2130969554
        };
        // Five high-band entries: 2130968733 to 736 at indices 0 to 3, then 2130968740 at index 4.
        attrsRadio = new int[] {
            2130968733,
            2130968734,
            2130968735,
            2130968736,
            2130968740
        };
        // Six consecutive values, 2130969865 through 2130969870.
        attrsSpinner = new int[] {
            2130969865,
            2130969866,
            2130969867,
            2130969868,
            2130969869,
            2130969870
        };
        // Seven entries, two low-band values then five high-band ones, of which the last four are
        // consecutive.
        attrsSwipe = new int[] {
            16843296,
            16843916,
            2130969235,
            2130970296,
            2130970297,
            2130970298,
            2130970299
        };
        // 22 entries. 2130969087 at index 8 is the one value missing from attrsDots' run from
        // 2130969082 to 2130969092.
        attrsGrid = new int[] {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968740,
            2130968741,
            2130969087,
            2130969247,
            2130969512,
            2130969522,
            2130969526,
            2130969535,
            2130969543,
            2130969544,
            2130970184,
            2130970253,
            2130970261,
            2130970379,
            2130970380,
            2130970577
        };
        // Four entries, one low-band then three high-band.
        attrsStack = new int[] {
            16842766,
            2130968902,
            2130970243,
            2130970303
        };
        // Eleven entries, one low-band first. 2130969148 to 151 fill indices 2 to 5, and
        // 2130970713 to 715 fill indices 8 to 10.
        attrsPicker = new int[] {
            16843277,
            2130968740,
            2130969148,
            2130969149,
            2130969150,
            2130969151,
            2130970062,
            2130970158,
            2130970713,
            2130970714,
            2130970715
        };
        // Ten entries. Its four low-band values, 16843191 to 16843194, also sit at indices 1 to 4
        // of attrsGrid.
        attrsCalendar = new int[] {
            16843191,
            16843192,
            16843193,
            16843194,
            2130969589,
            2130969601,
            2130969602,
            2130969609,
            2130969610,
            2130969616
        };
        // 13 entries, with 16843237 at index 0 and 2130968906 to 909 at indices 4 to 7.
        attrsClock = new int[] {
            16843237,
            2130968853,
            2130968904,
            2130968906,
            2130968907,
            2130968908,
            2130968909,
            2130970184,
            2130970253,
            2130970261,
            2130970358,
            2130970379,
            2130970380
        };
        // Eleven entries. It ends with 2130970657, the only value of attrsGlow, which also closes
        // attrsOutline.
        attrsBanner = new int[] {
            16843015,
            2130968822,
            2130968824,
            2130968826,
            2130968827,
            2130968832,
            2130968870,
            2130968911,
            2130969281,
            2130969288,
            2130970657
        };
        // Two high-band values.
        attrsCaption = new int[] {
            2130970359,
            2130970361
        };
        // Five high-band entries. 2130969184 and 185 also appear in attrsTable, there at indices 5
        // and 6.
        attrsHeading = new int[] {
            2130969178,
            2130969184,
            2130969185,
            2130969187,
            2130969696
        };
        // Two high-band values, both also present in attrsBanner.
        attrsOutline = new int[] {
            2130968832,
            2130970657
        };
        // The pair 2130970253 and 2130970261, which also appears in attrsBounds, attrsLayout,
        // attrsFull, attrsList, attrsGrid, attrsClock, attrsPager, attrsTable, attrsRibbon,
        // attrsCorner, attrsAnchor and attrsView.
        attrsRipple = new int[] {
            2130970253,
            2130970261
        };
        // Seven entries: 2130970536 to 539 at indices 0 to 3, then 2130970602 to 604 at indices 4
        // to 6.
        attrsFlow = new int[] {
            2130970536,
            2130970537,
            2130970538,
            2130970539,
            2130970602,
            2130970603,
            2130970604
        };
        // Three entries. It differs from attrsExpand only at index 0.
        attrsCollapse = new int[] {
            16843958,
            16844159,
            2130969806
        };
        // Three entries, matching attrsCollapse at indices 1 and 2.
        attrsExpand = new int[] {
            16842804,
            16844159,
            2130969806
        };
        // Three high-band entries.
        attrsAvatar = new int[] {
            2130968740,
            2130968955,
            2130969676
        };
        // Five high-band entries.
        attrsDrawer = new int[] {
            2130969831,
            2130969833,
            2130970053,
            2130970390,
            2130970562
        };
        // Six low-band entries. 16843230 and 16843231 also appear in attrsCoordinator.
        attrsTooltip = new int[] {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
        };
        // 23 entries: 13 low-band values at indices 0 to 12, then ten high-band ones from index
        // 13.
        attrsCoordinator = new int[] {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968620,
            2130968640,
            2130968642,
            2130968672,
            2130969059,
            2130969543,
            2130969544,
            2130970065,
            2130970270,
            2130970585
        };
        // Nine entries. 16843052 to 16843057 are consecutive at indices 1 to 6.
        attrsFab = new int[] {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130970142,
            2130970382
        };
        // Six consecutive values, 2130969976 to 2130969981, so each entry is 2130969976 plus its
        // index.
        attrsShimmer = new int[] {
            2130969976,
            2130969977,
            2130969978,
            2130969979,
            2130969980,
            2130969981
        };
        // Ten high-band entries. 2130970150 to 152 occupy indices 6 to 8.
        attrsCircle = new int[] {
            2130968678,
            2130968681,
            2130969220,
            2130970029,
            2130970031,
            2130970106,
            2130970150,
            2130970151,
            2130970152,
            2130970613
        };
        // Two high-band values at indices 0 and 1.
        attrsMarker = new int[] {
            2130970068,
            2130970071
        };
        // Six high-band entries.
        attrsRoute = new int[] {
            2130968685,
            2130969125,
            2130969698,
            2130969990,
            2130970030,
            2130970279
        };
        // Two high-band values. The second, 2130969699, also appears in attrsSection.
        attrsSticky = new int[] {
            2130969155,
            2130969699
        };
        // Three consecutive values, 2130970458 to 2130970460.
        attrsColorPair = new int[] {
            2130970458,
            2130970459,
            2130970460
        };
        // Five entries: three low-band values, then two high-band.
        attrsFlip2 = new int[] {
            16843093,
            16843097,
            16843173,
            2130969860,
            2130970253
        };
        // 16 high-band entries. 2130969613 to 616 sit at indices 10 to 13.
        attrsScroll = new int[] {
            2130968644,
            2130968740,
            2130969247,
            2130969587,
            2130969588,
            2130969593,
            2130969594,
            2130969598,
            2130969599,
            2130969600,
            2130969613,
            2130969614,
            2130969615,
            2130969616,
            2130969689,
            2130969963
        };
        // Eight high-band entries, ending with the 2130970253 and 2130970261 pair.
        attrsPager = new int[] {
            2130969455,
            2130969596,
            2130969965,
            2130970081,
            2130970086,
            2130970088,
            2130970253,
            2130970261
        };
        // 36 entries, indices 0 to 35: four low-band values first. 2130969600 to 607 occupy
        // indices 16 to 23.
        attrsTable = new int[] {
            16842931,
            16842964,
            16842973,
            16843039,
            2130968797,
            2130969184,
            2130969185,
            2130969233,
            2130969247,
            2130969455,
            2130969588,
            2130969590,
            2130969592,
            2130969593,
            2130969594,
            2130969595,
            2130969600,
            2130969601,
            2130969602,
            2130969603,
            2130969604,
            2130969605,
            2130969606,
            2130969607,
            2130969612,
            2130969614,
            2130969616,
            2130969617,
            2130969963,
            2130970253,
            2130970261,
            2130970384,
            2130970385,
            2130970386,
            2130970387,
            2130970586
        };
        // Two high-band values.
        attrsSlide = new int[] {
            2130968949,
            2130970457
        };
        // 19 high-band entries. 2130970329 to 333 sit at indices 11 to 15.
        attrsTextInput = new int[] {
            2130968710,
            2130969217,
            2130969218,
            2130969219,
            2130969805,
            2130969912,
            2130969925,
            2130970035,
            2130970060,
            2130970073,
            2130970185,
            2130970329,
            2130970330,
            2130970331,
            2130970332,
            2130970333,
            2130970590,
            2130970591,
            2130970595
        };
        // Three entries, two low-band then one high-band.
        attrsOverlay = new int[] {
            16843126,
            16843465,
            2130970077
        };
        // One high-band value at index 0.
        attrsLink = new int[] { 2130970355 };
        // Five entries, two low-band then three high-band.
        attrsMask = new int[] {
            16842972,
            16843551,
            2130969746,
            2130970030,
            2130970676
        };
        // One value, also index 1 of attrsTrio.
        attrsStamp = new int[] { 2130969893 };
        // Two high-band values.
        attrsPulse = new int[] {
            2130969972,
            2130970663
        };
        // Two high-band values.
        attrsFade = new int[] {
            2130970080,
            2130970087
        };
        // Twelve entries. 2130969326 to 330 fill indices 3 to 7.
        attrsTimeline = new int[] {
            16842948,
            16842987,
            16842993,
            2130969326,
            2130969327,
            2130969328,
            2130969329,
            2130969330,
            2130969700,
            2130970179,
            2130970319,
            2130970344
        };
        // One high-band value.
        attrsTag = new int[] { 2130969579 };
        // One high-band value.
        attrsHalo = new int[] { 2130968780 };
        // 13 entries, three low-band values at indices 0 to 2.
        attrsWheel = new int[] {
            16842804,
            16843087,
            16843088,
            2130968740,
            2130969156,
            2130969158,
            2130969247,
            2130969394,
            2130969463,
            2130970053,
            2130970379,
            2130970380,
            2130970560
        };
        // 29 entries: seven low-band values at indices 0 to 6, then 22 high-band ones.
        attrsLegend = new int[] {
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968679,
            2130968680,
            2130968712,
            2130968729,
            2130968740,
            2130968957,
            2130969049,
            2130969157,
            2130969432,
            2130969455,
            2130969463,
            2130969548,
            2130969697,
            2130970153,
            2130970154,
            2130970221,
            2130970222,
            2130970223,
            2130970388,
            2130970405,
            2130970656,
            2130970679
        };
        // Ten entries covering 2130969082 to 2130969092 with 2130969087 left out. Entries up to
        // 086 equal 2130969082 plus their index, and from 088 onward equal 2130969083 plus their
        // index.
        attrsDots = new int[] {
            2130969082,
            2130969083,
            2130969084,
            2130969085,
            2130969086,
            2130969088,
            2130969089,
            2130969090,
            2130969091,
            2130969092
        };
        // Eleven entries. The first seven are the consecutive values 2130969066 to 072.
        attrsRibbon = new int[] {
            2130969066,
            2130969067,
            2130969068,
            2130969069,
            2130969070,
            2130969071,
            2130969072,
            2130970253,
            2130970261,
            2130970379,
            2130970380
        };
        // Eight entries, three low-band values first.
        attrsCorner = new int[] {
            16843039,
            16843040,
            16843840,
            2130968740,
            2130968775,
            2130969080,
            2130970253,
            2130970261
        };
        // Three high-band entries.
        attrsThumb = new int[] {
            2130968829,
            2130969019,
            2130970212
        };
        // 30 entries: five low-band values at indices 0 to 4, then 25 high-band ones.
        attrsMotion = new int[] {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969445,
            2130969446,
            2130969687,
            2130969688,
            2130969973,
            2130970533,
            2130970534,
            2130970535,
            2130970540,
            2130970541,
            2130970542,
            2130970546,
            2130970547,
            2130970548,
            2130970549,
            2130970550,
            2130970554,
            2130970555,
            2130970556,
            2130970598,
            2130970599,
            2130970600,
            2130970605,
            2130970606,
            2130970607
        };
        // Three consecutive values, 2130970312 to 2130970314.
        attrsBeam = new int[] {
            2130970312,
            2130970313,
            2130970314
        };
        // Ten entries. 2130968740 and 741 at indices 4 and 5 match the two high-band values of
        // attrsFocus.
        attrsAnchor = new int[] {
            16843039,
            2130968641,
            2130968682,
            2130968737,
            2130968740,
            2130968741,
            2130969247,
            2130969913,
            2130970253,
            2130970261
        };
        // Five entries, four low-band then one high-band.
        attrsTrack = new int[] {
            16842930,
            16843126,
            16843131,
            16843362,
            2130970126
        };
        // Two entries. 2130969057 at index 1 also opens attrsSlot.
        attrsPlaceholder = new int[] {
            16842960,
            2130969057
        };
        // Same six values as attrsBorder, as a distinct array object.
        attrsBorderAlt = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
        };
        // One low-band value, shared with attrsShadow and attrsPadding.
        attrsTrim = new int[] { 16843161 };
        // One high-band value.
        attrsBlur = new int[] { 2130969159 };
        // 14 entries, three low-band values at indices 0 to 2.
        attrsFilter = new int[] {
            16843044,
            16843045,
            16843074,
            2130970281,
            2130970328,
            2130970419,
            2130970420,
            2130970424,
            2130970543,
            2130970544,
            2130970545,
            2130970597,
            2130970609,
            2130970610
        };
        // One high-band value, the last entry of attrsBanner and attrsOutline.
        attrsGlow = new int[] { 2130970657 };
        // Three low-band values. 16842994 at index 1 also starts attrsPreview and attrsFallback.
        attrsSwatch = new int[] {
            16842754,
            16842994,
            16843087
        };
        // 27 entries. 2130970427 to 448 fill indices 0 to 21 consecutively; 449 and 452 are
        // absent, so 450 is index 22 and 453 is index 24.
        attrsPalette = new int[] {
            2130970427,
            2130970428,
            2130970429,
            2130970430,
            2130970431,
            2130970432,
            2130970433,
            2130970434,
            2130970435,
            2130970436,
            2130970437,
            2130970438,
            2130970439,
            2130970440,
            2130970441,
            2130970442,
            2130970443,
            2130970444,
            2130970445,
            2130970446,
            2130970447,
            2130970448,
            2130970450,
            2130970451,
            2130970453,
            2130970454,
            2130970455
        };
        // 16 entries: twelve low-band values at indices 0 to 11, then four high-band values that
        // also appear in attrsIcon.
        attrsSurface = new int[] {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969375,
            2130969384,
            2130970462,
            2130970518
        };
        // One high-band value.
        attrsNotch = new int[] { 2130970513 };
        // 74 entries, seven low-band values first. 2130968804 to 814 is a consecutive run at
        // indices 7 to 17.
        attrsView = new int[] {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968804,
            2130968805,
            2130968806,
            2130968807,
            2130968808,
            2130968809,
            2130968810,
            2130968811,
            2130968812,
            2130968813,
            2130968814,
            2130969093,
            2130969094,
            2130969095,
            2130969096,
            2130969097,
            2130969098,
            2130969126,
            2130969127,
            2130969268,
            2130969269,
            2130969270,
            2130969271,
            2130969272,
            2130969273,
            2130969274,
            2130969275,
            2130969282,
            2130969283,
            2130969284,
            2130969285,
            2130969286,
            2130969287,
            2130969289,
            2130969290,
            2130969297,
            2130969457,
            2130969458,
            2130969459,
            2130969460,
            2130969468,
            2130969469,
            2130969470,
            2130969471,
            2130970101,
            2130970102,
            2130970103,
            2130970104,
            2130970105,
            2130970116,
            2130970117,
            2130970118,
            2130970139,
            2130970140,
            2130970141,
            2130970253,
            2130970261,
            2130970347,
            2130970348,
            2130970349,
            2130970350,
            2130970351,
            2130970352,
            2130970353,
            2130970394,
            2130970395,
            2130970396
        };
        // Three entries, one low-band then two consecutive high-band values.
        attrsCounter = new int[] {
            16842804,
            2130969276,
            2130969277
        };
        // 30 entries. 2130969060 to 065 are here at indices 5 to 10, but at indices 3 to 8 in
        // attrsMainGroup, because two low-band and three other high-band values come first here.
        attrsMenuItem = new int[] {
            16842927,
            16843072,
            2130968823,
            2130968966,
            2130968967,
            2130969060,
            2130969061,
            2130969062,
            2130969063,
            2130969064,
            2130969065,
            2130969830,
            2130969832,
            2130969915,
            2130969963,
            2130970051,
            2130970052,
            2130970126,
            2130970389,
            2130970391,
            2130970392,
            2130970561,
            2130970565,
            2130970566,
            2130970567,
            2130970568,
            2130970569,
            2130970570,
            2130970573,
            2130970574
        };
        // Nine entries: seven low-band values at indices 0 to 6, then two high-band.
        attrsSplit2 = new int[] {
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968740,
            2130970276
        };
        // Twelve entries, every one also found in attrsDialog. 16843552 is index 0 here but index
        // 1 there.
        attrsZoom = new int[] {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130970611
        };
        // Eleven entries. 16842960 at index 0 is the value that also starts attrsPlaceholder and
        // attrsFallback.
        attrsSection = new int[] {
            16842960,
            2130968718,
            2130969053,
            2130969054,
            2130969239,
            2130969699,
            2130970027,
            2130970106,
            2130970345,
            2130970612,
            2130970614
        };
        // Five entries; 2130970168 to 171 are consecutive at indices 1 to 4.
        attrsSlot = new int[] {
            2130969057,
            2130970168,
            2130970169,
            2130970170,
            2130970171
        };
        // Five entries, two low-band then three high-band.
        attrsNudge = new int[] {
            16842752,
            16842970,
            2130970082,
            2130970085,
            2130970529
        };
        // Three entries, one low-band value then the 2130968740 and 741 pair.
        attrsFocus = new int[] {
            16842964,
            2130968740,
            2130968741
        };
        // One value, 16842948.
        attrsBase = new int[] { 16842948 };
        // Three low-band entries, the last two consecutive.
        attrsFallback = new int[] {
            16842960,
            16842994,
            16842995
        };
    }
}
