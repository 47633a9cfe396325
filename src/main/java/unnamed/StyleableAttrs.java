/*
 * Holds fixed integer tables for attribute lookups. These are int arrays of attribute ids, each
 * kept in strictly ascending order, and plain int constants whose values are positions inside such
 * arrays. Nothing here computes anything: a caller reads an id by indexing an array with one of
 * the position constants. A position is therefore only meaningful against the array it is paired
 * with, and it must stay below that array's length. The int constants are compile-time constants,
 * while the arrays are shared objects read at run time, and three of the later arrays repeat
 * earlier ones entry for entry.
 */
package unnamed;

/**
 * Attribute id tables, together with the position of each attribute inside its table.
 */
public final class StyleableAttrs {
    /**
     * These are positions into the id arrays below, and their values run from 0 up to 33. The code
     * ties no constant to a particular array, so the pairing lives only with whoever does the
     * indexing. Each is a static final int set from a literal, so Java copies the value into every
     * class that reads it. Changing a number here therefore takes effect elsewhere only after
     * those classes are recompiled.
     */
    public static final int intConst01 = 20;
    public static final int intConst02 = 14;
    public static final int intConst03 = 19;
    public static final int intConst04 = 13;
    public static final int intConst05 = 0;
    public static final int intConst06 = 18;
    public static final int intConst07 = 12;
    public static final int intConst08 = 17;
    public static final int intConst09 = 11;
    /**
     * Equal values, like the zero here and in intConst05, do not clash. Each array numbers its
     * entries from 0 on its own, so position 0 of one table and position 0 of another are
     * different slots.
     */
    public static final int intConst10 = 0;
    public static final int intConst11 = 16;
    public static final int intConst12 = 10;
    public static final int intConst13 = 15;
    public static final int intConst14 = 9;
    public static final int intConst15 = 5;
    public static final int intConst16 = 8;
    public static final int intConst17 = 4;
    public static final int intConst18 = 7;
    public static final int intConst19 = 3;
    public static final int intConst20 = 6;
    public static final int intConst21 = 2;
    public static final int intConst22 = 5;
    public static final int intConst23 = 11;
    public static final int intConst24 = 1;
    public static final int intConst25 = 4;
    public static final int intConst26 = 10;
    public static final int intConst27 = 0;
    public static final int intConst28 = 3;
    public static final int intConst29 = 9;
    public static final int intConst30 = 2;
    public static final int intConst31 = 8;
    public static final int intConst32 = 1;
    public static final int intConst33 = 7;
    public static final int intConst34 = 0;
    public static final int intConst35 = 6;
    public static final int intConst36 = 5;
    public static final int intConst37 = 4;
    public static final int intConst38 = 3;
    public static final int intConst39 = 2;
    public static final int intConst40 = 1;
    public static final int intConst41 = 2;
    public static final int intConst42 = 1;
    public static final int intConst43 = 0;
    public static final int intConst44 = 1;
    public static final int intConst45 = 0;
    public static final int intConst46 = 0;
    public static final int intConst47 = 15;
    public static final int intConst48 = 14;
    public static final int intConst49 = 13;
    public static final int intConst50 = 12;
    public static final int intConst51 = 1;
    public static final int intConst52 = 11;
    public static final int intConst53 = 0;
    public static final int intConst54 = 1;
    public static final int intConst55 = 10;
    public static final int intConst56 = 0;
    public static final int intConst57 = 9;
    public static final int intConst58 = 0;
    public static final int intConst59 = 8;
    public static final int intConst60 = 15;
    public static final int intConst61 = 7;
    public static final int intConst62 = 21;
    public static final int intConst63 = 6;
    public static final int intConst64 = 1;
    public static final int intConst65 = 15;
    public static final int intConst66 = 5;
    public static final int intConst67 = 18;
    public static final int intConst68 = 8;
    public static final int intConst69 = 0;
    public static final int intConst70 = 14;
    public static final int intConst71 = 4;
    public static final int intConst72 = 17;
    public static final int intConst73 = 7;
    public static final int intConst74 = 13;
    public static final int intConst75 = 3;
    public static final int intConst76 = 16;
    public static final int intConst77 = 6;
    public static final int intConst78 = 5;
    public static final int intConst79 = 12;
    public static final int intConst80 = 2;
    public static final int intConst81 = 15;
    public static final int intConst82 = 5;
    public static final int intConst83 = 4;
    public static final int intConst84 = 11;
    public static final int intConst85 = 1;
    public static final int intConst86 = 14;
    public static final int intConst87 = 4;
    public static final int intConst88 = 3;
    public static final int intConst89 = 10;
    public static final int intConst90 = 0;
    public static final int intConst91 = 13;
    public static final int intConst92 = 3;
    public static final int intConst93 = 2;
    public static final int intConst94 = 9;
    public static final int intConst95 = 12;
    public static final int intConst96 = 2;
    public static final int intConst97 = 1;
    public static final int intConst98 = 8;
    public static final int intConst99 = 5;
    public static final int intConst100 = 11;
    public static final int intConst101 = 1;
    public static final int intConst102 = 0;
    public static final int intConst103 = 7;
    public static final int intConst104 = 4;
    public static final int intConst105 = 10;
    public static final int intConst106 = 0;
    public static final int intConst107 = 2;
    public static final int intConst108 = 6;
    public static final int intConst109 = 3;
    public static final int intConst110 = 9;
    public static final int intConst111 = 1;
    public static final int intConst112 = 5;
    public static final int intConst113 = 2;
    public static final int intConst114 = 8;
    public static final int intConst115 = 19;
    public static final int intConst116 = 0;
    public static final int intConst117 = 4;
    public static final int intConst118 = 1;
    public static final int intConst119 = 7;
    public static final int intConst120 = 17;
    public static final int intConst121 = 3;
    public static final int intConst122 = 0;
    public static final int intConst123 = 6;
    public static final int intConst124 = 12;
    public static final int intConst125 = 27;
    public static final int intConst126 = 2;
    public static final int intConst127 = 5;
    public static final int intConst128 = 10;
    public static final int intConst129 = 26;
    public static final int intConst130 = 1;
    /**
     * At 33 this is the largest position in the class. Only intArrayConst14 and intArrayConst20
     * are long enough to hold it, and intArrayConst20 has exactly 34 entries, so 33 addresses its
     * last one.
     */
    public static final int intConst131 = 33;
    public static final int intConst132 = 4;
    public static final int intConst133 = 9;
    public static final int intConst134 = 25;
    public static final int intConst135 = 1;
    public static final int intConst136 = 0;
    public static final int intConst137 = 32;
    public static final int intConst138 = 3;
    public static final int intConst139 = 8;
    public static final int intConst140 = 24;
    public static final int intConst141 = 0;
    public static final int intConst142 = 31;
    public static final int intConst143 = 2;
    public static final int intConst144 = 7;
    public static final int intConst145 = 23;
    public static final int intConst146 = 30;
    public static final int intConst147 = 1;
    public static final int intConst148 = 6;
    public static final int intConst149 = 22;
    public static final int intConst150 = 29;
    public static final int intConst151 = 0;
    public static final int intConst152 = 5;
    public static final int intConst153 = 21;
    public static final int intConst154 = 5;
    public static final int intConst155 = 3;
    public static final int intConst156 = 28;
    public static final int intConst157 = 3;
    public static final int intConst158 = 20;
    public static final int intConst159 = 4;
    public static final int intConst160 = 2;
    public static final int intConst161 = 27;
    public static final int intConst162 = 2;
    public static final int intConst163 = 2;
    public static final int intConst164 = 19;
    public static final int intConst165 = 3;
    public static final int intConst166 = 1;
    public static final int intConst167 = 26;
    public static final int intConst168 = 1;
    public static final int intConst169 = 1;
    public static final int intConst170 = 18;
    public static final int intConst171 = 2;
    public static final int intConst172 = 0;
    public static final int intConst173 = 25;
    public static final int intConst174 = 0;
    public static final int intConst175 = 0;
    public static final int intConst176 = 17;
    public static final int intConst177 = 1;
    public static final int intConst178 = 24;
    public static final int intConst179 = 16;
    public static final int intConst180 = 0;
    public static final int intConst181 = 9;
    public static final int intConst182 = 23;
    public static final int intConst183 = 24;
    public static final int intConst184 = 15;
    public static final int intConst185 = 8;
    public static final int intConst186 = 22;
    public static final int intConst187 = 23;
    public static final int intConst188 = 14;
    public static final int intConst189 = 7;
    public static final int intConst190 = 21;
    public static final int intConst191 = 2;
    public static final int intConst192 = 22;
    public static final int intConst193 = 13;
    public static final int intConst194 = 6;
    public static final int intConst195 = 20;
    public static final int intConst196 = 1;
    public static final int intConst197 = 21;
    public static final int intConst198 = 12;
    public static final int intConst199 = 5;
    public static final int intConst200 = 19;
    public static final int intConst201 = 0;
    public static final int intConst202 = 20;
    public static final int intConst203 = 11;
    public static final int intConst204 = 4;
    public static final int intConst205 = 18;
    public static final int intConst206 = 19;
    public static final int intConst207 = 9;
    public static final int intConst208 = 3;
    public static final int intConst209 = 17;
    public static final int intConst210 = 2;
    public static final int intConst211 = 16;
    /**
     * Twenty-nine ids in ascending order, so valid positions run 0 to 28. Order matters because a
     * position constant picks an entry by place. Inserting or removing an id shifts every later
     * position, and any constant aimed past that point must move with it.
     */
    public static final int[] intArrayConst01 = new int[]{2130968685, 2130968686, 2130968687, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968850, 2130968894, 2130968895, 2130968948, 2130969030, 2130969035, 2130969040, 2130969041, 2130969055, 2130969067, 2130969077, 2130969186, 2130969314, 2130969344, 2130969349, 2130969350, 2130969557, 2130969560, 2130969640, 2130969650};
    /**
     * A one-entry table, so 0 is its only valid position. Its single id is also the first entry of
     * intArrayConst27 and intArrayConst37.
     */
    public static final int[] intArrayConst02 = new int[]{16842931};
    /**
     * Its single id is also the first entry of intArrayConst19, but it sits at position 2 of
     * intArrayConst55 and at position 13 of intArrayConst63. The same id lands at different
     * positions in different tables, so position constants cannot be shared between tables.
     */
    public static final int[] intArrayConst03 = new int[]{16843071};
    public static final int[] intArrayConst04 = new int[]{2130968685, 2130968686, 2130968790, 2130969030, 2130969560, 2130969650};
    public static final int[] intArrayConst05 = new int[]{2130968983, 2130969068};
    public static final int[] intArrayConst06 = new int[]{16842994, 2130968732, 2130968733, 2130969157, 2130969158, 2130969311, 2130969466, 2130969480};
    public static final int[] intArrayConst07 = new int[]{16842964, 16843919, 16844096, 2130968948, 2130968984, 2130969148};
    public static final int[] intArrayConst08 = new int[]{2130969546, 2130969547, 2130969548, 2130969549};
    public static final int[] intArrayConst09 = new int[]{2130969146, 2130969147};
    public static final int[] intArrayConst10 = new int[]{16843033, 2130969543, 2130969638, 2130969639};
    public static final int[] intArrayConst11 = new int[]{16843074, 2130969633, 2130969634, 2130969635};
    public static final int[] intArrayConst12 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] intArrayConst13 = new int[]{16842804, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968933, 2130968934, 2130968935, 2130968936, 2130968938, 2130968939, 2130968940, 2130968941, 2130969012, 2130969015, 2130969024, 2130969085, 2130969149, 2130969600, 2130969626};
    /**
     * The longest table, and its ids still climb strictly from first to last. An added id goes in
     * at its sorted place rather than at the end, which moves every entry after it up by one
     * position.
     */
    public static final int[] intArrayConst14 = new int[]{16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968619, 2130968662, 2130968663, 2130968664, 2130968665, 2130968679, 2130968703, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968735, 2130968736, 2130968758, 2130968763, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968807, 2130968825, 2130968890, 2130968891, 2130968892, 2130968896, 2130968898, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130969040, 2130969066, 2130969153, 2130969154, 2130969155, 2130969156, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969333, 2130969334, 2130969335, 2130969343, 2130969345, 2130969370, 2130969371, 2130969372, 2130969373, 2130969447, 2130969449, 2130969450, 2130969451, 2130969518, 2130969519, 2130969572, 2130969611, 2130969612, 2130969613, 2130969614, 2130969616, 2130969617, 2130969618, 2130969619, 2130969622, 2130969623, 2130969652, 2130969653, 2130969654, 2130969655, 2130969695, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706};
    public static final int[] intArrayConst15 = new int[]{2130968688, 2130968992, 2130968993, 2130968994, 2130968995, 2130969036};
    public static final int[] intArrayConst16 = new int[]{2130968948, 2130969071, 2130969073, 2130969075, 2130969076, 2130969080, 2130969081, 2130969082, 2130969084, 2130969259};
    public static final int[] intArrayConst17 = new int[]{2130968694, 2130968695, 2130968697, 2130968698};
    public static final int[] intArrayConst18 = new int[]{2130968666};
    public static final int[] intArrayConst19 = new int[]{16843071, 16843072, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823};
    /**
     * Thirty-four entries, positions 0 through 33. It is one of only two arrays that intConst131
     * can address without running past the end. For example, index 33 reads 2130969627 and index 0
     * reads 16842804.
     */
    public static final int[] intArrayConst20 = new int[]{16842804, 16842923, 16843039, 16843087, 16843237, 2130968760, 2130968761, 2130968762, 2130968764, 2130968765, 2130968766, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968778, 2130968779, 2130968780, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130969034, 2130969056, 2130969060, 2130969406, 2130969464, 2130969624, 2130969627};
    public static final int[] intArrayConst21 = new int[]{2130968759, 2130968774, 2130968775, 2130968776, 2130969481, 2130969482};
    public static final int[] intArrayConst22 = new int[]{2130968793, 2130968794, 2130968824, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130969437, 2130969439, 2130969551, 2130969640, 2130969641, 2130969651};
    public static final int[] intArrayConst23 = new int[]{2130969091, 2130969092};
    /**
     * Holds the same three ids, in the same order, as attrIdsC further down. Each array
     * initializer creates its own array object, so a write to an element of one leaves the other
     * unchanged.
     */
    public static final int[] intArrayConst24 = new int[]{16843173, 16843551, 2130968667};
    public static final int[] intArrayConst25 = new int[]{16843015, 2130968730, 2130968737, 2130968738};
    public static final int[] intArrayConst26 = new int[]{2130969083, 2130969550};
    public static final int[] intArrayConst27 = new int[]{16842931, 2130969088, 2130969089, 2130969090, 2130969134, 2130969143, 2130969144};
    public static final int[] intArrayConst28 = new int[]{2130968706, 2130968707};
    public static final int[] intArrayConst29 = new int[]{2130968670, 2130968674, 2130968690, 2130968795, 2130968937, 2130969027, 2130969517, 2130969629};
    public static final int[] intArrayConst30 = new int[]{2130968688, 2130968689, 2130968702, 2130968948, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969034, 2130969042, 2130969228, 2130969348, 2130969406, 2130969464, 2130969692};
    public static final int[] intArrayConst31 = new int[]{2130968693};
    public static final int[] intArrayConst32 = new int[]{2130969078, 2130969150};
    /**
     * Seven ids, each one greater than the last, identical to attrIdsD. Valid positions are 0 to
     * 6, exactly the span that styleIndex11 through styleIndex17 cover with their values 6 down to
     * 0.
     */
    public static final int[] intArrayConst33 = new int[]{2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022};
    /**
     * Same ten ids as attrIdsE in the same order, so positions 0 to 9 read the same values from
     * either array.
     */
    public static final int[] intArrayConst34 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969014, 2130969023, 2130969024, 2130969025, 2130969690};
    public static final int[] intArrayConst35 = new int[]{16843017, 16843264, 2130969026};
    public static final int[] intArrayConst36 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968895, 2130968897, 2130969258, 2130969463};
    public static final int[] intArrayConst37 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] intArrayConst38 = new int[]{16843436, 16843437};
    public static final int[] intArrayConst39 = new int[]{16843191, 16843192, 16843193, 16843194, 2130968688, 2130968689, 2130968827, 2130969055, 2130969057, 2130969058, 2130969059, 2130969061, 2130969062, 2130969406, 2130969552, 2130969553};
    /**
     * Repeats the last two ids of intArrayConst39, but at positions 0 and 1 instead of 14 and 15.
     * A position taken from one table reads a different id, or runs off the end, when used on
     * another.
     */
    public static final int[] intArrayConst40 = new int[]{2130969552, 2130969553};
    public static final int[] intArrayConst41 = new int[]{2130968706, 2130968707, 2130968767, 2130968777, 2130968781, 2130968796, 2130968797, 2130968803, 2130968804, 2130968806, 2130968947, 2130969013, 2130969212, 2130969213, 2130969315, 2130969438, 2130969514, 2130969596, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969615, 2130969620, 2130969621, 2130969625};
    public static final int[] intArrayConst42 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] intArrayConst43 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968595, 2130968613, 2130968618, 2130968668, 2130968812, 2130969061, 2130969062, 2130969320, 2130969462, 2130969656};
    public static final int[] intArrayConst44 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969347, 2130969555};
    public static final int[] intArrayConst45 = new int[]{16842964, 16842973, 16843039, 2130968948, 2130969029, 2130969071, 2130969072, 2130969074, 2130969076, 2130969079, 2130969082, 2130969259};
    public static final int[] intArrayConst46 = new int[]{16843126, 16843465, 2130969327};
    public static final int[] intArrayConst47 = new int[]{2130969545};
    public static final int[] intArrayConst48 = new int[]{2130969328, 2130969331};
    public static final int[] intArrayConst49 = new int[]{16842948, 16842987, 16842993, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969087, 2130969405, 2130969516, 2130969544};
    public static final int[] intArrayConst50 = new int[]{2130969069};
    public static final int[] intArrayConst51 = new int[]{2130968696};
    public static final int[] intArrayConst52 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968783, 2130968808, 2130968851, 2130969028, 2130969063, 2130969086, 2130969366, 2130969367, 2130969443, 2130969444, 2130969556, 2130969561, 2130969696};
    public static final int[] intArrayConst53 = new int[]{2130969514, 2130969515};
    public static final int[] intArrayConst54 = new int[]{16843039, 2130968948, 2130969225};
    public static final int[] intArrayConst55 = new int[]{16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969344, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541};
    public static final int[] intArrayConst56 = new int[]{16843044, 16843045, 16843074, 2130969465, 2130969520, 2130969570, 2130969571, 2130969573, 2130969630, 2130969631, 2130969632, 2130969687, 2130969688, 2130969689};
    public static final int[] intArrayConst57 = new int[]{16842754, 16842994, 16843087};
    public static final int[] intArrayConst58 = new int[]{2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969597, 2130969598, 2130969599};
    public static final int[] intArrayConst59 = new int[]{16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969015, 2130969024, 2130969600, 2130969626, 2130969691};
    public static final int[] intArrayConst60 = new int[]{16842906, 16843088, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968829, 2130968830, 2130968831, 2130968832, 2130968952, 2130968953, 2130969031, 2130969032, 2130969033, 2130969037, 2130969038, 2130969039, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340};
    public static final int[] intArrayConst61 = new int[]{16842804, 2130968950, 2130968951};
    public static final int[] intArrayConst62 = new int[]{16842927, 16843072, 2130968731, 2130968791, 2130968792, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130969186, 2130969187, 2130969226, 2130969259, 2130969312, 2130969313, 2130969344, 2130969557, 2130969558, 2130969559, 2130969640, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649};
    /**
     * Thirty-one ids, positions 0 to 30. Because the type is final only at the reference, any
     * write to an element changes the table for every reader in the program.
     */
    public static final int[] intArrayConst63 = new int[]{16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969329, 2130969330, 2130969628};
    public static final int[] intArrayConst64 = new int[]{16842964, 2130968688, 2130968689};
    /**
     * The last numbered table. Like each one above it, it keeps strictly rising ids, here three,
     * so its positions are 0 to 2.
     */
    public static final int[] intArrayConst65 = new int[]{16842960, 16842994, 16842995};

    /**
     * The styleIndex constants below are positions too, written one per declaration with the value
     * on its own line, and they are inlined into callers just like the intConst fields.
     * styleIndex01 to styleIndex07 take the values 6 down to 0, so together they address each slot
     * of a seven-entry table exactly once.
     */
    public static final int styleIndex01
    =6;

    public static final int styleIndex02
    =5;

    public static final int styleIndex03
    =4;

    public static final int styleIndex04
    =3;

    public static final int styleIndex05
    =2;

    public static final int styleIndex06
    =1;

    public static final int styleIndex07
    =0;

    /**
     * Two entries, so only positions 0 and 1 address this table. Java throws
     * ArrayIndexOutOfBoundsException for any other index, and that is the failure a mismatched
     * position constant produces here.
     */
    public static final int[] attrIdsB = {
        2130969368, 2130969461
    };

    /**
     * styleIndex08 to styleIndex10 hold 9, 8 and 7. Only a table with at least ten entries can
     * take all three, and attrIdsE, with exactly ten, is one such table.
     */
    public static final int styleIndex08
    =9;

    public static final int styleIndex09
    =8;

    public static final int styleIndex10
    =7;

    /**
     * Same three ids as intArrayConst24, so valid positions are 0 to 2. For example, position 2
     * reads 2130968667 from either array.
     */
    public static final int[] attrIdsC = {
        16843173, 16843551, 2130968667
    };

    public static final int styleIndex11
    =6;

    public static final int styleIndex12
    =5;

    public static final int styleIndex13
    =4;

    public static final int styleIndex14
    =3;

    public static final int styleIndex15
    =2;

    public static final int styleIndex16
    =1;

    public static final int styleIndex17
    =0;

    /**
     * Seven ids, positions 0 to 6, matching intArrayConst33 entry for entry. An edit to one is not
     * reflected in the other, so the two must be changed together if they are to stay equal.
     */
    public static final int[] attrIdsD = {
        2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022
    };

    public static final int styleIndex18
    =6;

    public static final int styleIndex19
    =5;

    public static final int styleIndex20
    =4;

    public static final int styleIndex21
    =3;

    public static final int styleIndex22
    =2;

    public static final int styleIndex23
    =1;

    /**
     * This constant shares the value 1 with styleIndex23. The run from styleIndex18 to
     * styleIndex25 therefore names eight constants but only seven distinct positions, 0 to 6.
     */
    public static final int styleIndex24
    =1;

    public static final int styleIndex25
    =0;

    /**
     * The brackets come after the name, which in Java gives the same int[] type as the other
     * arrays. Its ten ids match intArrayConst34, so positions 0 to 9 are valid.
     */
    public static final int attrIdsE[]
    ={16844082, 16844083, 16844095, 16844143, 16844144, 2130969014, 2130969023, 2130969024, 2130969025, 2130969690};

    /**
     * Position 0 is in range for every array in this class, since none of them is empty.
     */
    public static final int styleIndex26
    =0;

    /**
     * Twelve ids, positions 0 to 11, again in strictly ascending order. Index 0 reads 16843165 and
     * index 11 reads 16844051.
     */
    public static final int[] attrIdsF = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    /**
     * This value reaches the third slot of whichever table it indexes, so that table needs at
     * least three entries. For example, attrIdsF at position 2 yields 16843169.
     */
    public static final int styleIndex27
    =2;

    /**
     * Two ids, so its only positions are 0 and 1. Its first id also appears at position 0 of
     * attrIdsC and intArrayConst24.
     */
    public static final int[] attrIdsG = {
        16843173, 16844052
    };

    /**
     * styleIndex28 to styleIndex34 hold 11, 1, 10, 0, 9, 8 and 7, which is not numeric order. Only
     * the values matter, so the declarations may be reordered but each value must stay as it is.
     * Against the twelve-entry attrIdsF, styleIndex28 reads the last id, 16844051, and
     * styleIndex31 reads the first, 16843165.
     */
    public static final int styleIndex28
    =11;

    public static final int styleIndex29
    =1;

    public static final int styleIndex30
    =10;

    public static final int styleIndex31
    =0;

    public static final int styleIndex32
    =9;

    public static final int styleIndex33
    =8;

    /**
     * The last position constant, with value 7. Like the rest, it depends on its table keeping at
     * least eight entries. If ids are removed so the table drops below that length, position 7
     * falls past the end and the read throws.
     */
    public static final int styleIndex34
    =7;
}
