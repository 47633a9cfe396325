/*
 * Holds fixed integer tables: int constants that serve as zero-based positions, and int arrays
 * whose contents those positions select from. The class has no methods or mutable fields of its
 * own, so callers pair an index constant with the array it belongs to and read the slot directly.
 * Each array is in strictly ascending order, so a value's position, and therefore every index
 * aimed at it, depends on that order. The same value can sit in several arrays at different
 * positions, so an index only means something next to its own array. Nothing here ties an index
 * constant to a particular array by code.
 */
package unnamed;

/**
 * Styleable attribute arrays and the attribute indices into them.
 */
public final class AttributeIdTable {
    /**
     * Each index constant is a static final int initialised with a literal, so it is a
     * compile-time constant that Java copies into every class that reads it; after changing a
     * value, callers compiled against the old one keep the old number until they are recompiled
     * too.
     */
    public static final int attrIndex001 = 3;
    public static final int attrIndex002 = 19;
    public static final int attrIndex003 = 13;
    /**
     * Zero is the first slot, which exists in every array here except styleable004, the only empty
     * one, where any read throws ArrayIndexOutOfBoundsException.
     */
    public static final int attrIndex004 = 0;
    public static final int attrIndex005 = 18;
    public static final int attrIndex006 = 12;
    public static final int attrIndex007 = 17;
    public static final int attrIndex008 = 11;
    public static final int attrIndex009 = 8;
    public static final int attrIndex010 = 16;
    public static final int attrIndex011 = 10;
    public static final int attrIndex012 = 7;
    public static final int attrIndex013 = 15;
    public static final int attrIndex014 = 9;
    public static final int attrIndex015 = 6;
    public static final int attrIndex016 = 14;
    public static final int attrIndex017 = 8;
    public static final int attrIndex018 = 5;
    public static final int attrIndex019 = 13;
    public static final int attrIndex020 = 7;
    public static final int attrIndex021 = 4;
    public static final int attrIndex022 = 12;
    public static final int attrIndex023 = 6;
    public static final int attrIndex024 = 3;
    public static final int attrIndex025 = 11;
    public static final int attrIndex026 = 5;
    public static final int attrIndex027 = 2;
    public static final int attrIndex028 = 10;
    public static final int attrIndex029 = 4;
    public static final int attrIndex030 = 1;
    public static final int attrIndex031 = 9;
    public static final int attrIndex032 = 3;
    public static final int attrIndex033 = 0;
    public static final int attrIndex034 = 8;
    public static final int attrIndex035 = 2;
    public static final int attrIndex036 = 7;
    public static final int attrIndex037 = 1;
    public static final int attrIndex038 = 6;
    /**
     * Many constants share a value, such as 0 here and in attrIndex004, attrIndex033 and
     * attrIndex044; as plain ints they are indistinguishable, so which array each is meant for has
     * to come from its caller.
     */
    public static final int attrIndex039 = 0;
    public static final int attrIndex040 = 5;
    public static final int attrIndex041 = 4;
    public static final int attrIndex042 = 1;
    public static final int attrIndex043 = 3;
    public static final int attrIndex044 = 0;
    public static final int attrIndex045 = 7;
    public static final int attrIndex046 = 2;
    public static final int attrIndex047 = 6;
    public static final int attrIndex048 = 1;
    public static final int attrIndex049 = 5;
    public static final int attrIndex050 = 0;
    public static final int attrIndex051 = 2;
    public static final int attrIndex052 = 4;
    public static final int attrIndex053 = 0;
    public static final int attrIndex054 = 3;
    public static final int attrIndex055 = 5;
    public static final int attrIndex056 = 2;
    public static final int attrIndex057 = 4;
    public static final int attrIndex058 = 8;
    public static final int attrIndex059 = 1;
    public static final int attrIndex060 = 3;
    public static final int attrIndex061 = 7;
    public static final int attrIndex062 = 0;
    public static final int attrIndex063 = 2;
    public static final int attrIndex064 = 5;
    public static final int attrIndex065 = 1;
    public static final int attrIndex066 = 1;
    public static final int attrIndex067 = 3;
    public static final int attrIndex068 = 0;
    public static final int attrIndex069 = 2;
    /**
     * An index of 22 needs at least 23 entries, which only styleable001 (29), styleable015 (125),
     * styleable028 (23), styleable034 (29), styleable039 (30) and styleable040 (31) have; it is
     * the last slot of styleable028.
     */
    public static final int attrIndex070 = 22;
    public static final int attrIndex071 = 1;
    public static final int attrIndex072 = 1;
    public static final int attrIndex073 = 21;
    public static final int attrIndex074 = 0;
    public static final int attrIndex075 = 0;
    public static final int attrIndex076 = 20;
    public static final int attrIndex077 = 0;
    public static final int attrIndex078 = 1;
    public static final int attrIndex079 = 0;
    public static final int attrIndex080 = 3;
    public static final int attrIndex081 = 17;
    public static final int attrIndex082 = 2;
    public static final int attrIndex083 = 16;
    public static final int attrIndex084 = 5;
    public static final int attrIndex085 = 6;
    /**
     * 124 is the last valid slot of styleable015, the only array with 125 entries; values 124 down
     * to 114 each occur once, falling by one every four or five constants from here to
     * attrIndex134.
     */
    public static final int attrIndex086 = 124;
    public static final int attrIndex087 = 1;
    public static final int attrIndex088 = 15;
    public static final int attrIndex089 = 4;
    public static final int attrIndex090 = 5;
    public static final int attrIndex091 = 123;
    public static final int attrIndex092 = 0;
    public static final int attrIndex093 = 14;
    public static final int attrIndex094 = 3;
    public static final int attrIndex095 = 4;
    public static final int attrIndex096 = 122;
    public static final int attrIndex097 = 13;
    public static final int attrIndex098 = 2;
    public static final int attrIndex099 = 3;
    public static final int attrIndex100 = 121;
    public static final int attrIndex101 = 13;
    public static final int attrIndex102 = 12;
    public static final int attrIndex103 = 0;
    public static final int attrIndex104 = 2;
    public static final int attrIndex105 = 120;
    public static final int attrIndex106 = 12;
    public static final int attrIndex107 = 11;
    public static final int attrIndex108 = 1;
    public static final int attrIndex109 = 119;
    public static final int attrIndex110 = 11;
    public static final int attrIndex111 = 10;
    public static final int attrIndex112 = 2;
    public static final int attrIndex113 = 0;
    public static final int attrIndex114 = 118;
    public static final int attrIndex115 = 10;
    public static final int attrIndex116 = 9;
    public static final int attrIndex117 = 1;
    public static final int attrIndex118 = 0;
    public static final int attrIndex119 = 117;
    public static final int attrIndex120 = 9;
    public static final int attrIndex121 = 8;
    public static final int attrIndex122 = 0;
    public static final int attrIndex123 = 3;
    public static final int attrIndex124 = 116;
    public static final int attrIndex125 = 8;
    public static final int attrIndex126 = 7;
    public static final int attrIndex127 = 0;
    public static final int attrIndex128 = 2;
    public static final int attrIndex129 = 115;
    public static final int attrIndex130 = 7;
    public static final int attrIndex131 = 6;
    public static final int attrIndex132 = 2;
    public static final int attrIndex133 = 1;
    public static final int attrIndex134 = 114;
    public static final int attrIndex135 = 6;
    public static final int attrIndex136 = 5;
    public static final int attrIndex137 = 1;
    /**
     * An index of 28 needs at least 29 entries, which only styleable001, styleable015,
     * styleable034, styleable039 and styleable040 have; it is the last slot of styleable001 and
     * styleable034.
     */
    public static final int attrIndex138 = 28;
    public static final int attrIndex139 = 0;
    /**
     * 84 is above 30, the last slot of styleable040, the next-longest array, so this index is in
     * range only for styleable015.
     */
    public static final int attrIndex140 = 84;
    public static final int attrIndex141 = 5;
    public static final int attrIndex142 = 4;
    public static final int attrIndex143 = 0;
    public static final int attrIndex144 = 27;
    public static final int attrIndex145 = 1;
    public static final int attrIndex146 = 4;
    public static final int attrIndex147 = 3;
    public static final int attrIndex148 = 26;
    public static final int attrIndex149 = 3;
    public static final int attrIndex150 = 0;
    public static final int attrIndex151 = 3;
    public static final int attrIndex152 = 2;
    /**
     * 30 is the last slot of styleable040 and falls inside styleable015 as well; every other array
     * has 30 entries or fewer, so there it would throw.
     */
    public static final int attrIndex153 = 30;
    public static final int attrIndex154 = 25;
    public static final int attrIndex155 = 2;
    public static final int attrIndex156 = 2;
    public static final int attrIndex157 = 0;
    public static final int attrIndex158 = 0;
    public static final int attrIndex159 = 22;
    public static final int attrIndex160 = 1;
    public static final int attrIndex161 = 18;
    public static final int attrIndex162 = 1;
    public static final int attrIndex163 = 20;
    public static final int attrIndex164 = 17;
    public static final int attrIndex165 = 0;
    public static final int attrIndex166 = 20;
    public static final int attrIndex167 = 29;
    public static final int attrIndex168 = 17;
    public static final int attrIndex169 = 14;
    public static final int attrIndex170 = 19;
    public static final int attrIndex171 = 28;
    public static final int attrIndex172 = 15;
    public static final int attrIndex173 = 13;
    public static final int attrIndex174 = 18;
    public static final int attrIndex175 = 27;
    public static final int attrIndex176 = 14;
    public static final int attrIndex177 = 12;
    public static final int attrIndex178 = 17;
    public static final int attrIndex179 = 26;
    public static final int attrIndex180 = 13;
    public static final int attrIndex181 = 7;
    public static final int attrIndex182 = 11;
    public static final int attrIndex183 = 7;
    public static final int attrIndex184 = 16;
    public static final int attrIndex185 = 25;
    public static final int attrIndex186 = 12;
    public static final int attrIndex187 = 6;
    public static final int attrIndex188 = 10;
    public static final int attrIndex189 = 6;
    public static final int attrIndex190 = 12;
    public static final int attrIndex191 = 24;
    public static final int attrIndex192 = 10;
    public static final int attrIndex193 = 5;
    public static final int attrIndex194 = 9;
    public static final int attrIndex195 = 5;
    public static final int attrIndex196 = 10;
    public static final int attrIndex197 = 23;
    public static final int attrIndex198 = 9;
    public static final int attrIndex199 = 4;
    public static final int attrIndex200 = 8;
    public static final int attrIndex201 = 4;
    public static final int attrIndex202 = 9;
    public static final int attrIndex203 = 22;
    public static final int attrIndex204 = 7;
    public static final int attrIndex205 = 3;
    public static final int attrIndex206 = 7;
    public static final int attrIndex207 = 1;
    public static final int attrIndex208 = 8;
    public static final int attrIndex209 = 21;
    public static final int attrIndex210 = 3;
    public static final int attrIndex211 = 2;
    public static final int attrIndex212 = 6;
    public static final int attrIndex213 = 7;
    public static final int attrIndex214 = 20;
    public static final int attrIndex215 = 2;
    public static final int attrIndex216 = 1;
    public static final int attrIndex217 = 5;
    public static final int attrIndex218 = 16;
    public static final int attrIndex219 = 6;
    public static final int attrIndex220 = 19;
    public static final int attrIndex221 = 1;
    public static final int attrIndex222 = 0;
    public static final int attrIndex223 = 4;
    public static final int attrIndex224 = 15;
    public static final int attrIndex225 = 5;
    public static final int attrIndex226 = 18;
    public static final int attrIndex227 = 0;
    public static final int attrIndex228 = 3;
    public static final int attrIndex229 = 14;
    public static final int attrIndex230 = 1;
    /**
     * A value of 2 is in range for any array with at least three entries, which rules out
     * styleable002 through styleable004, styleable006, styleable009, styleable016, styleable023,
     * styleable026, styleable031, styleable032 and styleable036.
     */
    public static final int attrIndex233 = 2;
    /**
     * 29 ascending entries, so valid indices run from 0 to 28; several of its values also appear
     * in styleable005 and styleable039 at other positions.
     */
    public static final int[] styleable001 = {2130968685, 2130968686, 2130968687, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968850, 2130968894, 2130968895, 2130968948, 2130969030, 2130969035, 2130969040, 2130969041, 2130969055, 2130969067, 2130969077, 2130969186, 2130969314, 2130969344, 2130969349, 2130969350, 2130969557, 2130969560, 2130969640, 2130969650};
    /**
     * A single entry, so only index 0 is in range; the same value opens styleable025 at index 0 as
     * well.
     */
    public static final int[] styleable002 = {16842931};
    /**
     * One entry; its value also appears in styleable034 at index 2 and in styleable040 at index
     * 13, a worked case of one value sitting at a different index per array.
     */
    public static final int[] styleable003 = {16843071};
    /**
     * Empty, so its length is 0 and no index constant can be used with it.
     */
    public static final int[] styleable004 = {};
    /**
     * Six entries; its first two values and its last three are also in styleable001, where
     * 2130969560 is at index 26 but here at index 4.
     */
    public static final int[] styleable005 = {2130968685, 2130968686, 2130968790, 2130969030, 2130969560, 2130969650};
    public static final int[] styleable006 = {2130968983, 2130969068};
    /**
     * Eight entries, indices 0 to 7.
     */
    public static final int[] styleable007 = {16842994, 2130968732, 2130968733, 2130969157, 2130969158, 2130969311, 2130969466, 2130969480};
    /**
     * Six entries with exactly the same values as styleable035, but the two are separate array
     * objects, so a write to one would not show in the other and == between them is false.
     */
    public static final int[] styleable008 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleable009 = {16842960, 16843161};
    /**
     * Four entries; its first value is also the second in styleable009 and the only one in
     * styleable036.
     */
    public static final int[] styleable010 = {16843161, 16843849, 16843850, 16843851};
    /**
     * Four entries; 16843033 at index 0 here sits at index 12 in styleable040.
     */
    public static final int[] styleable011 = {16843033, 2130969543, 2130969638, 2130969639};
    public static final int[] styleable012 = {16843074, 2130969633, 2130969634, 2130969635};
    /**
     * Seven entries, indices 0 to 6; its first value also opens styleable014.
     */
    public static final int[] styleable013 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 21 entries; 2130969015 is at index 15 here but at index 17 in styleable038, while 2130969600
     * is at index 19 in both, so matching values do not imply matching positions.
     */
    public static final int[] styleable014 = {16842804, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968933, 2130968934, 2130968935, 2130968936, 2130968938, 2130968939, 2130968940, 2130968941, 2130969012, 2130969015, 2130969024, 2130969085, 2130969149, 2130969600, 2130969626};
    /**
     * The longest array, with 125 entries counted as 2 small values followed by 123 larger ones,
     * giving valid indices 0 to 124; it is the only array that indices above 30 can address.
     */
    public static final int[] styleable015 = {16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968619, 2130968662, 2130968663, 2130968664, 2130968665, 2130968679, 2130968703, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968735, 2130968736, 2130968758, 2130968763, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968807, 2130968825, 2130968890, 2130968891, 2130968892, 2130968896, 2130968898, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130969040, 2130969066, 2130969153, 2130969154, 2130969155, 2130969156, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969333, 2130969334, 2130969335, 2130969343, 2130969345, 2130969370, 2130969371, 2130969372, 2130969373, 2130969447, 2130969449, 2130969450, 2130969451, 2130969518, 2130969519, 2130969572, 2130969611, 2130969612, 2130969613, 2130969614, 2130969616, 2130969617, 2130969618, 2130969619, 2130969622, 2130969623, 2130969652, 2130969653, 2130969654, 2130969655, 2130969695, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706};
    public static final int[] styleable016 = {2130968666};
    /**
     * Three entries; its first value also opens styleable023.
     */
    public static final int[] styleable017 = {16843173, 16843551, 2130968667};
    public static final int[] styleable018 = {16843015, 2130968730, 2130968737, 2130968738};
    /**
     * Eight entries, indices 0 to 7.
     */
    public static final int[] styleable019 = {2130968670, 2130968674, 2130968690, 2130968795, 2130968937, 2130969027, 2130969517, 2130969629};
    /**
     * Seven entries, runs of consecutive values from 2130969016 to 2130969022, so index i holds
     * 2130969016 plus i for i from 0 to 6.
     */
    public static final int[] styleable020 = {2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022};
    /**
     * Ten entries, indices 0 to 9; 2130969024 at index 7 here is also in styleable014 and
     * styleable038.
     */
    public static final int[] styleable021 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969014, 2130969023, 2130969024, 2130969025, 2130969690};
    /**
     * Twelve entries, all below the 2130968582 that starts the larger values elsewhere.
     */
    public static final int[] styleable022 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleable023 = {16843173, 16844052};
    public static final int[] styleable024 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968895, 2130968897, 2130969258, 2130969463};
    public static final int[] styleable025 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] styleable026 = {16843436, 16843437};
    public static final int[] styleable027 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * 23 entries, thirteen smaller values then ten larger ones, so index 13 is the first of the
     * larger group.
     */
    public static final int[] styleable028 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968595, 2130968613, 2130968618, 2130968668, 2130968812, 2130969061, 2130969062, 2130969320, 2130969462, 2130969656};
    /**
     * Nine entries, indices 0 to 8.
     */
    public static final int[] styleable029 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969347, 2130969555};
    public static final int[] styleable030 = {16843126, 16843465, 2130969327};
    /**
     * A single entry; only index 0 is in range.
     */
    public static final int[] styleable031 = {2130969545};
    public static final int[] styleable032 = {2130969328, 2130969331};
    /**
     * 17 entries, indices 0 to 16.
     */
    public static final int[] styleable033 = {16842970, 16843039, 16843296, 16843364, 2130968783, 2130968808, 2130968851, 2130969028, 2130969063, 2130969086, 2130969366, 2130969367, 2130969443, 2130969444, 2130969556, 2130969561, 2130969696};
    /**
     * 29 entries: seven smaller values, then 2130969344 at index 7, then 2130969521 to 2130969541
     * at indices 8 to 28, so index i in that run holds 2130969513 plus i.
     */
    public static final int[] styleable034 = {16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969344, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541};
    /**
     * Identical in content to styleable008 yet a distinct array object.
     */
    public static final int[] styleable035 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * One entry, the same value as index 0 of styleable010.
     */
    public static final int[] styleable036 = {16843161};
    /**
     * 14 entries, indices 0 to 13.
     */
    public static final int[] styleable037 = {16843044, 16843045, 16843074, 2130969465, 2130969520, 2130969570, 2130969571, 2130969573, 2130969630, 2130969631, 2130969632, 2130969687, 2130969688, 2130969689};
    /**
     * 22 entries, so 21 is its last valid index; its final five values lie in the larger range.
     */
    public static final int[] styleable038 = {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969015, 2130969024, 2130969600, 2130969626, 2130969691};
    /**
     * 30 entries, valid indices 0 to 29; the ten values from 2130968813 onward overlap
     * styleable001 at different positions.
     */
    public static final int[] styleable039 = {16842927, 16843072, 2130968731, 2130968791, 2130968792, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130969186, 2130969187, 2130969226, 2130969259, 2130969312, 2130969313, 2130969344, 2130969557, 2130969558, 2130969559, 2130969640, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649};
    /**
     * 31 entries, the second-longest array, so its last index, 30, is the highest any array except
     * styleable015 accepts.
     */
    public static final int[] styleable040 = {16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969329, 2130969330, 2130969628};
    /**
     * Three entries, indices 0 to 2.
     */
    public static final int[] styleable041 = {16842964, 2130968688, 2130968689};
    /**
     * Three entries; final only fixes the array reference, not its elements, and nothing here
     * writes to any array, so readers share one instance and must leave its contents unchanged for
     * the indices to stay correct.
     */
    public static final int[] styleable042 = {16842960, 16842994, 16842995};

}
