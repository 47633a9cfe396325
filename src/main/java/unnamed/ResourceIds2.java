/*
 * Holds two kinds of fixed integer data as public static members and nothing else: 376 int
 * constants named INDEX_1 to INDEX_376 and 65 int arrays named STYLEABLE_1 to STYLEABLE_65, with
 * no methods. The index constants all fall between 0 and 44 and serve as slot positions into the
 * arrays. Each constant is correct only against an array with more entries than its value. Every
 * array lists its values in ascending order, and many values recur across arrays at different
 * slots. A slot number applied to the wrong array therefore returns some other entry when it is in
 * range, and throws ArrayIndexOutOfBoundsException when it is not.
 */
package unnamed;

/**
 * Declared final and given only static members, so it cannot be extended and an instance would
 * carry nothing beyond the class-level data.
 */
public final class ResourceIds2 {

    // Attribute indices into the attribute arrays below

    public static final int INDEX_1 = 7;
    /**
     * Each INDEX constant is a static final int with a literal initializer, so javac copies its
     * value into every class that reads it. After a value changes here, those classes must be
     * recompiled or they keep using the old number.
     */
    public static final int INDEX_2 = 0;
    public static final int INDEX_3 = 3;
    public static final int INDEX_4 = 6;
    public static final int INDEX_5 = 2;
    public static final int INDEX_6 = 5;
    /**
     * A value of 16 works only with an array of at least 17 entries. Against STYLEABLE_4, which
     * has 6, the access throws ArrayIndexOutOfBoundsException, while against STYLEABLE_1, which
     * has 29, it returns the seventeenth entry.
     */
    public static final int INDEX_7 = 16;
    public static final int INDEX_8 = 1;
    public static final int INDEX_9 = 4;
    public static final int INDEX_10 = 15;
    /**
     * Values repeat often in this block: 0 appears here, in INDEX_2 and in INDEX_18. Equal
     * constants name the same slot number, but that slot holds different entries in different
     * arrays.
     */
    public static final int INDEX_11 = 0;
    public static final int INDEX_12 = 3;
    public static final int INDEX_13 = 14;
    public static final int INDEX_14 = 2;
    public static final int INDEX_15 = 13;
    public static final int INDEX_16 = 1;
    public static final int INDEX_17 = 12;
    public static final int INDEX_18 = 0;
    public static final int INDEX_19 = 11;
    public static final int INDEX_20 = 6;
    public static final int INDEX_21 = 10;
    public static final int INDEX_22 = 5;
    public static final int INDEX_23 = 9;
    public static final int INDEX_24 = 4;
    public static final int INDEX_25 = 8;
    public static final int INDEX_26 = 3;
    public static final int INDEX_27 = 14;
    public static final int INDEX_28 = 7;
    public static final int INDEX_29 = 2;
    public static final int INDEX_30 = 13;
    public static final int INDEX_31 = 6;
    public static final int INDEX_32 = 1;
    public static final int INDEX_33 = 12;
    public static final int INDEX_34 = 5;
    public static final int INDEX_35 = 0;
    public static final int INDEX_36 = 11;
    public static final int INDEX_37 = 4;
    public static final int INDEX_38 = 10;
    public static final int INDEX_39 = 3;
    public static final int INDEX_40 = 5;
    public static final int INDEX_41 = 9;
    public static final int INDEX_42 = 2;
    public static final int INDEX_43 = 4;
    public static final int INDEX_44 = 8;
    public static final int INDEX_45 = 1;
    public static final int INDEX_46 = 3;
    public static final int INDEX_47 = 7;
    public static final int INDEX_48 = 0;
    public static final int INDEX_49 = 2;
    public static final int INDEX_50 = 6;
    public static final int INDEX_51 = 1;
    public static final int INDEX_52 = 0;
    /**
     * 28 is the highest slot of a 29-entry array. STYLEABLE_1, STYLEABLE_26, STYLEABLE_50 and
     * STYLEABLE_51 each hold exactly 29 values, so this constant reads the final entry of any of
     * them, and a larger value would run past their end.
     */
    public static final int INDEX_53 = 28;
    public static final int INDEX_54 = 27;
    public static final int INDEX_55 = 16;
    public static final int INDEX_56 = 26;
    public static final int INDEX_57 = 15;
    public static final int INDEX_58 = 2;
    public static final int INDEX_59 = 25;
    public static final int INDEX_60 = 14;
    public static final int INDEX_61 = 24;
    public static final int INDEX_62 = 13;
    public static final int INDEX_63 = 23;
    public static final int INDEX_64 = 12;
    public static final int INDEX_65 = 22;
    public static final int INDEX_66 = 11;
    public static final int INDEX_67 = 21;
    public static final int INDEX_68 = 10;
    public static final int INDEX_69 = 20;
    public static final int INDEX_70 = 9;
    public static final int INDEX_71 = 1;
    public static final int INDEX_72 = 19;
    public static final int INDEX_73 = 8;
    public static final int INDEX_74 = 18;
    public static final int INDEX_75 = 7;
    public static final int INDEX_76 = 6;
    /**
     * 41 fits only arrays of 42 or more entries, and just two arrays below qualify: STYLEABLE_56,
     * with 45 entries, and STYLEABLE_11, which has more than a hundred.
     */
    public static final int INDEX_77 = 41;
    /**
     * This constant and the next both hold 3 and stand side by side, yet they remain separate
     * constants. Their names do not show which array each one is read against.
     */
    public static final int INDEX_78 = 3;
    public static final int INDEX_79 = 3;
    public static final int INDEX_80 = 5;
    public static final int INDEX_81 = 17;
    public static final int INDEX_82 = 7;
    public static final int INDEX_83 = 13;
    public static final int INDEX_84 = 15;
    public static final int INDEX_85 = 2;
    public static final int INDEX_86 = 6;
    public static final int INDEX_87 = 5;
    public static final int INDEX_88 = 40;
    public static final int INDEX_89 = 2;
    public static final int INDEX_90 = 2;
    public static final int INDEX_91 = 4;
    public static final int INDEX_92 = 16;
    public static final int INDEX_93 = 6;
    public static final int INDEX_94 = 12;
    public static final int INDEX_95 = 14;
    public static final int INDEX_96 = 1;
    public static final int INDEX_97 = 5;
    public static final int INDEX_98 = 4;
    public static final int INDEX_99 = 39;
    public static final int INDEX_100 = 1;
    public static final int INDEX_101 = 1;
    public static final int INDEX_102 = 3;
    public static final int INDEX_103 = 15;
    public static final int INDEX_104 = 5;
    public static final int INDEX_105 = 11;
    public static final int INDEX_106 = 13;
    public static final int INDEX_107 = 0;
    public static final int INDEX_108 = 4;
    public static final int INDEX_109 = 3;
    public static final int INDEX_110 = 38;
    public static final int INDEX_111 = 0;
    public static final int INDEX_112 = 2;
    public static final int INDEX_113 = 14;
    public static final int INDEX_114 = 4;
    public static final int INDEX_115 = 10;
    public static final int INDEX_116 = 12;
    public static final int INDEX_117 = 3;
    public static final int INDEX_118 = 2;
    public static final int INDEX_119 = 37;
    public static final int INDEX_120 = 1;
    public static final int INDEX_121 = 13;
    public static final int INDEX_122 = 3;
    public static final int INDEX_123 = 9;
    public static final int INDEX_124 = 11;
    public static final int INDEX_125 = 2;
    public static final int INDEX_126 = 1;
    public static final int INDEX_127 = 34;
    public static final int INDEX_128 = 0;
    public static final int INDEX_129 = 12;
    public static final int INDEX_130 = 2;
    public static final int INDEX_131 = 8;
    public static final int INDEX_132 = 10;
    public static final int INDEX_133 = 9;
    public static final int INDEX_134 = 1;
    public static final int INDEX_135 = 0;
    public static final int INDEX_136 = 33;
    public static final int INDEX_137 = 15;
    public static final int INDEX_138 = 11;
    public static final int INDEX_139 = 1;
    public static final int INDEX_140 = 7;
    public static final int INDEX_141 = 9;
    public static final int INDEX_142 = 8;
    public static final int INDEX_143 = 0;
    public static final int INDEX_144 = 32;
    public static final int INDEX_145 = 14;
    public static final int INDEX_146 = 27;
    public static final int INDEX_147 = 10;
    public static final int INDEX_148 = 0;
    public static final int INDEX_149 = 6;
    public static final int INDEX_150 = 8;
    public static final int INDEX_151 = 7;
    public static final int INDEX_152 = 21;
    public static final int INDEX_153 = 31;
    public static final int INDEX_154 = 13;
    public static final int INDEX_155 = 26;
    public static final int INDEX_156 = 9;
    public static final int INDEX_157 = 5;
    public static final int INDEX_158 = 6;
    public static final int INDEX_159 = 6;
    public static final int INDEX_160 = 15;
    public static final int INDEX_161 = 30;
    public static final int INDEX_162 = 12;
    public static final int INDEX_163 = 25;
    public static final int INDEX_164 = 8;
    public static final int INDEX_165 = 4;
    public static final int INDEX_166 = 5;
    public static final int INDEX_167 = 5;
    public static final int INDEX_168 = 14;
    public static final int INDEX_169 = 29;
    public static final int INDEX_170 = 11;
    public static final int INDEX_171 = 24;
    public static final int INDEX_172 = 7;
    public static final int INDEX_173 = 3;
    public static final int INDEX_174 = 4;
    public static final int INDEX_175 = 4;
    public static final int INDEX_176 = 13;
    public static final int INDEX_177 = 28;
    public static final int INDEX_178 = 10;
    public static final int INDEX_179 = 23;
    public static final int INDEX_180 = 19;
    public static final int INDEX_181 = 6;
    public static final int INDEX_182 = 1;
    public static final int INDEX_183 = 2;
    public static final int INDEX_184 = 3;
    public static final int INDEX_185 = 3;
    public static final int INDEX_186 = 7;
    public static final int INDEX_187 = 12;
    public static final int INDEX_188 = 27;
    public static final int INDEX_189 = 9;
    public static final int INDEX_190 = 22;
    public static final int INDEX_191 = 18;
    public static final int INDEX_192 = 5;
    public static final int INDEX_193 = 0;
    public static final int INDEX_194 = 1;
    public static final int INDEX_195 = 2;
    public static final int INDEX_196 = 2;
    public static final int INDEX_197 = 6;
    public static final int INDEX_198 = 11;
    public static final int INDEX_199 = 26;
    public static final int INDEX_200 = 8;
    public static final int INDEX_201 = 21;
    public static final int INDEX_202 = 17;
    public static final int INDEX_203 = 4;
    public static final int INDEX_204 = 0;
    public static final int INDEX_205 = 0;
    public static final int INDEX_206 = 1;
    public static final int INDEX_207 = 5;
    public static final int INDEX_208 = 10;
    public static final int INDEX_209 = 24;
    public static final int INDEX_210 = 7;
    public static final int INDEX_211 = 20;
    public static final int INDEX_212 = 16;
    public static final int INDEX_213 = 3;
    public static final int INDEX_214 = 20;
    public static final int INDEX_215 = 0;
    public static final int INDEX_216 = 4;
    public static final int INDEX_217 = 9;
    public static final int INDEX_218 = 22;
    public static final int INDEX_219 = 6;
    public static final int INDEX_220 = 19;
    public static final int INDEX_221 = 15;
    public static final int INDEX_222 = 2;
    public static final int INDEX_223 = 19;
    public static final int INDEX_224 = 23;
    public static final int INDEX_225 = 28;
    public static final int INDEX_226 = 3;
    public static final int INDEX_227 = 8;
    public static final int INDEX_228 = 21;
    public static final int INDEX_229 = 5;
    public static final int INDEX_230 = 18;
    public static final int INDEX_231 = 14;
    public static final int INDEX_232 = 1;
    public static final int INDEX_233 = 18;
    public static final int INDEX_234 = 22;
    public static final int INDEX_235 = 27;
    public static final int INDEX_236 = 28;
    public static final int INDEX_237 = 2;
    public static final int INDEX_238 = 7;
    public static final int INDEX_239 = 20;
    public static final int INDEX_240 = 4;
    public static final int INDEX_241 = 17;
    public static final int INDEX_242 = 13;
    public static final int INDEX_243 = 0;
    public static final int INDEX_244 = 17;
    public static final int INDEX_245 = 20;
    public static final int INDEX_246 = 26;
    public static final int INDEX_247 = 27;
    public static final int INDEX_248 = 1;
    public static final int INDEX_249 = 6;
    public static final int INDEX_250 = 19;
    public static final int INDEX_251 = 3;
    public static final int INDEX_252 = 16;
    public static final int INDEX_253 = 12;
    public static final int INDEX_254 = 16;
    public static final int INDEX_255 = 19;
    public static final int INDEX_256 = 25;
    public static final int INDEX_257 = 26;
    public static final int INDEX_258 = 0;
    public static final int INDEX_259 = 5;
    public static final int INDEX_260 = 18;
    public static final int INDEX_261 = 2;
    public static final int INDEX_262 = 15;
    public static final int INDEX_263 = 11;
    public static final int INDEX_264 = 15;
    public static final int INDEX_265 = 18;
    public static final int INDEX_266 = 24;
    public static final int INDEX_267 = 25;
    public static final int INDEX_268 = 4;
    public static final int INDEX_269 = 17;
    public static final int INDEX_270 = 1;
    public static final int INDEX_271 = 14;
    public static final int INDEX_272 = 10;
    public static final int INDEX_273 = 14;
    public static final int INDEX_274 = 17;
    public static final int INDEX_275 = 23;
    public static final int INDEX_276 = 24;
    public static final int INDEX_277 = 3;
    public static final int INDEX_278 = 16;
    public static final int INDEX_279 = 0;
    public static final int INDEX_280 = 13;
    public static final int INDEX_281 = 9;
    public static final int INDEX_282 = 13;
    public static final int INDEX_283 = 16;
    public static final int INDEX_284 = 22;
    public static final int INDEX_285 = 23;
    public static final int INDEX_286 = 2;
    public static final int INDEX_287 = 15;
    public static final int INDEX_288 = 12;
    public static final int INDEX_289 = 8;
    public static final int INDEX_290 = 21;
    public static final int INDEX_291 = 12;
    public static final int INDEX_292 = 15;
    public static final int INDEX_293 = 21;
    public static final int INDEX_294 = 22;
    public static final int INDEX_295 = 1;
    public static final int INDEX_296 = 14;
    public static final int INDEX_297 = 0;
    public static final int INDEX_298 = 11;
    public static final int INDEX_299 = 7;
    public static final int INDEX_300 = 20;
    public static final int INDEX_301 = 11;
    public static final int INDEX_302 = 14;
    public static final int INDEX_303 = 20;
    public static final int INDEX_304 = 21;
    public static final int INDEX_305 = 0;
    public static final int INDEX_306 = 13;
    public static final int INDEX_307 = 10;
    public static final int INDEX_308 = 6;
    public static final int INDEX_309 = 19;
    public static final int INDEX_310 = 10;
    public static final int INDEX_311 = 13;
    public static final int INDEX_312 = 19;
    public static final int INDEX_313 = 20;
    public static final int INDEX_314 = 12;
    public static final int INDEX_315 = 0;
    public static final int INDEX_316 = 8;
    public static final int INDEX_317 = 5;
    public static final int INDEX_318 = 18;
    public static final int INDEX_319 = 9;
    public static final int INDEX_320 = 12;
    public static final int INDEX_321 = 18;
    public static final int INDEX_322 = 19;
    public static final int INDEX_323 = 8;
    public static final int INDEX_324 = 11;
    public static final int INDEX_325 = 7;
    public static final int INDEX_326 = 4;
    public static final int INDEX_327 = 17;
    public static final int INDEX_328 = 8;
    public static final int INDEX_329 = 11;
    public static final int INDEX_330 = 17;
    public static final int INDEX_331 = 18;
    public static final int INDEX_332 = 7;
    public static final int INDEX_333 = 10;
    /**
     * 44 is the largest value in the block. It is the final slot of STYLEABLE_56, whose 45 entries
     * end at position 44, and STYLEABLE_11 is the only other array long enough to contain it.
     */
    public static final int INDEX_334 = 44;
    public static final int INDEX_335 = 6;
    public static final int INDEX_336 = 3;
    public static final int INDEX_337 = 16;
    public static final int INDEX_338 = 7;
    public static final int INDEX_339 = 10;
    public static final int INDEX_340 = 16;
    public static final int INDEX_341 = 17;
    public static final int INDEX_342 = 6;
    public static final int INDEX_343 = 9;
    public static final int INDEX_344 = 43;
    public static final int INDEX_345 = 5;
    public static final int INDEX_346 = 2;
    public static final int INDEX_347 = 15;
    public static final int INDEX_348 = 6;
    public static final int INDEX_349 = 9;
    public static final int INDEX_350 = 15;
    public static final int INDEX_351 = 16;
    public static final int INDEX_352 = 5;
    public static final int INDEX_353 = 8;
    public static final int INDEX_354 = 42;
    public static final int INDEX_355 = 4;
    public static final int INDEX_356 = 1;
    public static final int INDEX_357 = 11;
    public static final int INDEX_358 = 5;
    public static final int INDEX_359 = 8;
    public static final int INDEX_360 = 14;
    public static final int INDEX_361 = 4;
    public static final int INDEX_362 = 7;
    public static final int INDEX_363 = 0;
    public static final int INDEX_364 = 10;
    public static final int INDEX_365 = 4;
    public static final int INDEX_366 = 3;
    public static final int INDEX_367 = 9;
    /**
     * From here to the last constant the values rise by one each, from 4 to 12, so these nine
     * constants name nine consecutive slots. The highest of them, 12, needs an array of at least
     * 13 entries.
     */
    public static final int INDEX_368 = 4;
    public static final int INDEX_369 = 5;
    public static final int INDEX_370 = 6;
    public static final int INDEX_371 = 7;
    public static final int INDEX_372 = 8;
    public static final int INDEX_373 = 9;
    public static final int INDEX_374 = 10;
    public static final int INDEX_375 = 11;
    public static final int INDEX_376 = 12;

    // Attribute id arrays

    public static final int[] STYLEABLE_1 = new int[]{2130968685, 2130968686, 2130968687, 2130968813, 2130968814,
            2130968815, 2130968816, 2130968817, 2130968818, 2130968850, 2130968894, 2130968895, 2130968948,
            2130969030, 2130969035, 2130969040, 2130969041, 2130969055, 2130969067, 2130969077, 2130969186,
            2130969314, 2130969344, 2130969349, 2130969350, 2130969557, 2130969560, 2130969640, 2130969650};

    /**
     * With one entry, the only slot this array accepts is 0. Its value is also slot 0 of
     * STYLEABLE_21 and of STYLEABLE_32.
     */
    public static final int[] STYLEABLE_2 = new int[]{16842931};

    /**
     * Its single value also sits in STYLEABLE_15 at slot 0, in STYLEABLE_51 at slot 2 and in
     * STYLEABLE_56 at slot 10, so a shared value does not mean a shared index.
     */
    public static final int[] STYLEABLE_3 = new int[]{16843071};

    /**
     * Five of its six values also occur in STYLEABLE_1, all but 2130968790, though at other slots.
     * For example, 2130969030 is slot 3 here and slot 13 there, and 2130969650 ends both arrays,
     * at slot 5 here and slot 28 there.
     */
    public static final int[] STYLEABLE_4 = new int[]{2130968685, 2130968686, 2130968790, 2130969030, 2130969560,
            2130969650};

    /**
     * Only slots 0 and 1 exist here, so any index constant of 2 or more read against this array
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_5 = new int[]{2130968983, 2130969068};

    /**
     * Where an array mixes eight-digit and ten-digit values, as here, ascending order puts every
     * eight-digit value first. This array's single smaller value, 16842994, is therefore slot 0,
     * and the seven larger ones take slots 1 to 7.
     */
    public static final int[] STYLEABLE_6 = new int[]{16842994, 2130968732, 2130968733, 2130969157, 2130969158,
            2130969311, 2130969466, 2130969480};

    public static final int[] STYLEABLE_7 = new int[]{16843033, 2130969543, 2130969638, 2130969639};

    public static final int[] STYLEABLE_8 = new int[]{16843074, 2130969633, 2130969634, 2130969635};

    /**
     * Made up only of eight-digit values. Its slots 1 to 4, 16843117 to 16843120, reappear in
     * STYLEABLE_56 as slots 30 to 33, and its slots 5 and 6 reappear there as slots 38 and 39.
     */
    public static final int[] STYLEABLE_9 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};

    /**
     * Its last two values, 2130969600 and 2130969626, are also the two entries just before the
     * final entry of STYLEABLE_55, at slots 19 and 20 there against slots 19 and 20 here. The
     * earlier values 2130969015 and 2130969024 are likewise shared with that array.
     */
    public static final int[] STYLEABLE_10 = new int[]{16842804, 2130968680, 2130968681, 2130968682, 2130968683,
            2130968684, 2130968933, 2130968934, 2130968935, 2130968936, 2130968938, 2130968939, 2130968940,
            2130968941, 2130969012, 2130969015, 2130969024, 2130969085, 2130969149, 2130969600, 2130969626};

    /**
     * Its values rise in runs broken by gaps: for example 2130968582 to 2130968594 and then
     * 2130968596. An entry's slot therefore cannot be worked out from its value and has to be
     * found by counting positions.
     */
    public static final int[] STYLEABLE_11 = new int[]{16842839, 16842926, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592,
            2130968593, 2130968594, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
            2130968610, 2130968611, 2130968612, 2130968619, 2130968662, 2130968663, 2130968664, 2130968665,
            2130968679, 2130968703, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968735,
            2130968736, 2130968758, 2130968763, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800,
            2130968801, 2130968802, 2130968803, 2130968804, 2130968807, 2130968825, 2130968890, 2130968891,
            2130968892, 2130968896, 2130968898, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947,
            2130969040, 2130969066, 2130969153, 2130969154, 2130969155, 2130969156, 2130969159, 2130969160,
            2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969333,
            2130969334, 2130969335, 2130969343, 2130969345, 2130969370, 2130969371, 2130969372, 2130969373,
            2130969447, 2130969449, 2130969450, 2130969451, 2130969518, 2130969519, 2130969572, 2130969611,
            2130969612, 2130969613, 2130969614, 2130969616, 2130969617, 2130969618, 2130969619, 2130969622,
            2130969623, 2130969652, 2130969653, 2130969654, 2130969655, 2130969695, 2130969697, 2130969698,
            2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706};

    /**
     * All eight values are eight-digit. Slot 2, 16843126, is also the first entry of STYLEABLE_39,
     * and slots 6 and 7 make up all of STYLEABLE_34.
     */
    public static final int[] STYLEABLE_12 = new int[]{16843122, 16843124, 16843126, 16843362, 16843363, 16843395,
            16843436, 16843437};

    /**
     * After slot 0, its seven values run without a gap from 2130968717 to 2130968723, so slot k,
     * for k from 1 to 7, holds 2130968716 + k; slot 7, for instance, holds 2130968723.
     */
    public static final int[] STYLEABLE_13 = new int[]{16842997, 2130968717, 2130968718, 2130968719, 2130968720,
            2130968721, 2130968722, 2130968723};

    public static final int[] STYLEABLE_14 = new int[]{2130968666};

    /**
     * After two eight-digit values, its ten-digit part forms two gapless runs. Six values starting
     * at 2130968742 fill slots 2 to 7, and five starting at 2130968819 fill slots 8 to 12, for 13
     * entries in all.
     */
    public static final int[] STYLEABLE_15 = new int[]{16843071, 16843072, 2130968742, 2130968743, 2130968744,
            2130968745, 2130968746, 2130968747, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823};

    /**
     * Eight consecutive values, so slot k holds 2130968749 + k, from 2130968749 at slot 0 to
     * 2130968756 at slot 7.
     */
    public static final int[] STYLEABLE_16 = new int[]{2130968749, 2130968750, 2130968751, 2130968752, 2130968753,
            2130968754, 2130968755, 2130968756};

    /**
     * Slots 0 to 16 run without a gap from 2130968833 to 2130968849. Its last three values,
     * 2130969362, 2130969363 and 2130969365, also end STYLEABLE_33 and sit at slots 2, 3 and 5 of
     * STYLEABLE_41.
     */
    public static final int[] STYLEABLE_17 = new int[]{2130968833, 2130968834, 2130968835, 2130968836, 2130968837,
            2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845,
            2130968846, 2130968847, 2130968848, 2130968849, 2130969362, 2130969363, 2130969365};

    public static final int[] STYLEABLE_18 = new int[]{16843173, 16843551, 2130968667};

    public static final int[] STYLEABLE_19 = new int[]{16843015, 2130968730, 2130968737, 2130968738};

    public static final int[] STYLEABLE_20 = new int[]{2130969083, 2130969550};

    public static final int[] STYLEABLE_21 = new int[]{16842931, 2130969088, 2130969089, 2130969090, 2130969134,
            2130969143, 2130969144};

    public static final int[] STYLEABLE_22 = new int[]{16842965, 16842966, 16842967, 16842968, 16842969, 2130968903,
            2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968915, 2130968916, 2130968917,
            2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968924, 2130968925, 2130968926,
            2130968927, 2130968929, 2130968930};

    /**
     * No value here also appears in STYLEABLE_22. Together the two arrays hold every number from
     * 2130968903 to 2130968930 except 2130968928, which is found in STYLEABLE_65 instead.
     */
    public static final int[] STYLEABLE_23 = new int[]{2130968909, 2130968910, 2130968911, 2130968912, 2130968913,
            2130968914, 2130968923};

    /**
     * Its 34 entries, slots 0 to 33, start with two eight-digit values. The ten-digit part skips
     * six numbers between 2130968852 and 2130968889, and those six make up STYLEABLE_48.
     */
    public static final int[] STYLEABLE_24 = new int[]{16842996, 16842997, 2130968852, 2130968853, 2130968854,
            2130968855, 2130968856, 2130968857, 2130968858, 2130968860, 2130968861, 2130968862, 2130968863,
            2130968864, 2130968865, 2130968868, 2130968869, 2130968870, 2130968871, 2130968874, 2130968875,
            2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883,
            2130968884, 2130968885, 2130968886, 2130968888, 2130968889};

    public static final int[] STYLEABLE_25 = new int[]{2130968670, 2130968674, 2130968690, 2130968795, 2130968937,
            2130969027, 2130969517, 2130969629};

    /**
     * Twenty-nine gapless values, so slot k holds 2130968954 + k; slot 28, the last, holds
     * 2130968982.
     */
    public static final int[] STYLEABLE_26 = new int[]{2130968954, 2130968955, 2130968956, 2130968957, 2130968958,
            2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966,
            2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974,
            2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982};

    /**
     * Slot 3, 2130968948, is also slot 12 of STYLEABLE_1, which shows again that a value's
     * position depends on the array it is read from.
     */
    public static final int[] STYLEABLE_27 = new int[]{2130968688, 2130968689, 2130968702, 2130968948, 2130968996,
            2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004,
            2130969005, 2130969006, 2130969034, 2130969042, 2130969228, 2130969348, 2130969406, 2130969464,
            2130969692};

    /**
     * Seven gapless values, with slot k holding 2130969016 + k. The number 2130969024, just past
     * this run, sits in STYLEABLE_10, STYLEABLE_29 and STYLEABLE_55 instead.
     */
    public static final int[] STYLEABLE_28 = new int[]{2130969016, 2130969017, 2130969018, 2130969019, 2130969020,
            2130969021, 2130969022};

    public static final int[] STYLEABLE_29 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969014,
            2130969023, 2130969024, 2130969025, 2130969690};

    /**
     * Seventeen gapless values, with slot k holding 2130969168 + k, so slot 16 holds 2130969184; a
     * constant of 17 or more runs past its end.
     */
    public static final int[] STYLEABLE_30 = new int[]{2130969168, 2130969169, 2130969170, 2130969171, 2130969172,
            2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180,
            2130969181, 2130969182, 2130969183, 2130969184};

    public static final int[] STYLEABLE_31 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968895,
            2130968897, 2130969258, 2130969463};

    public static final int[] STYLEABLE_32 = new int[]{16842931, 16842996, 16842997, 16843137};

    /**
     * Slots 0 to 13 are gapless from 2130969188 to 2130969201. Slots 14 to 16 repeat the closing
     * values of STYLEABLE_17, where they sit at slots 17 to 19, so the same value takes a
     * different slot in each array.
     */
    public static final int[] STYLEABLE_33 = new int[]{2130969188, 2130969189, 2130969190, 2130969191, 2130969192,
            2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
            2130969201, 2130969362, 2130969363, 2130969365};

    /**
     * Both values are the last two entries of STYLEABLE_12, at slots 6 and 7 there but slots 0 and
     * 1 here.
     */
    public static final int[] STYLEABLE_34 = new int[]{16843436, 16843437};

    public static final int[] STYLEABLE_35 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    /**
     * Five of STYLEABLE_35's six values also appear here, all but 16843232. For instance, 16842960
     * is slot 1 there and slot 2 here, because this array has an extra smaller value in front.
     */
    public static final int[] STYLEABLE_36 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968595, 2130968613,
            2130968618, 2130968668, 2130968812, 2130969061, 2130969062, 2130969320, 2130969462, 2130969656};

    public static final int[] STYLEABLE_37 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969347, 2130969555};

    public static final int[] STYLEABLE_38 = new int[]{2130969316, 2130969317};

    public static final int[] STYLEABLE_39 = new int[]{16843126, 16843465, 2130969327};

    public static final int[] STYLEABLE_40 = new int[]{2130969545};

    public static final int[] STYLEABLE_41 = new int[]{2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
            2130969365};

    public static final int[] STYLEABLE_42 = new int[]{2130969374, 2130969375, 2130969376, 2130969377, 2130969378,
            2130969379, 2130969380};

    public static final int[] STYLEABLE_43 = new int[]{2130969328, 2130969331};

    public static final int[] STYLEABLE_44 = new int[]{16842948, 16842987, 16842993, 2130969007, 2130969008,
            2130969009, 2130969010, 2130969011, 2130969087, 2130969405, 2130969516, 2130969544};

    public static final int[] STYLEABLE_45 = new int[]{2130969381, 2130969382, 2130969383, 2130969384, 2130969385,
            2130969386, 2130969387, 2130969388, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394,
            2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969401, 2130969402, 2130969403};

    /**
     * Its two values, 2130969389 and 2130969400, are the only numbers missing from STYLEABLE_45's
     * range of 2130969381 to 2130969403, so the two arrays split that range without overlap.
     */
    public static final int[] STYLEABLE_46 = new int[]{2130969389, 2130969400};

    public static final int[] STYLEABLE_47 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968783, 2130968808,
            2130968851, 2130969028, 2130969063, 2130969086, 2130969366, 2130969367, 2130969443, 2130969444,
            2130969556, 2130969561, 2130969696};

    /**
     * Its six values are exactly those missing from the run 2130968852 to 2130968889 in
     * STYLEABLE_24, so the two arrays together cover that run with no overlap.
     */
    public static final int[] STYLEABLE_48 = new int[]{2130968859, 2130968866, 2130968867, 2130968872, 2130968873,
            2130968887};

    /**
     * Two eight-digit values fill slots 0 and 1. Slots 2 to 23 then run gaplessly from 2130969487
     * to 2130969508, so slot k, for k of 2 or more, holds 2130969485 + k.
     */
    public static final int[] STYLEABLE_49 = new int[]{16842766, 16842927, 2130969487, 2130969488, 2130969489,
            2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497,
            2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505,
            2130969506, 2130969507, 2130969508};

    /**
     * Twenty-nine gapless values starting at 2130969407, so slot k holds 2130969407 + k and slot
     * 28 holds 2130969435. This is one of the four 29-entry arrays for which 28 is the highest
     * usable index.
     */
    public static final int[] STYLEABLE_50 = new int[]{2130969407, 2130969408, 2130969409, 2130969410, 2130969411,
            2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419,
            2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427,
            2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435};

    /**
     * Slots 0 to 6 hold eight-digit values, and slot 7 holds 2130969344, which is also slot 22 of
     * STYLEABLE_1. Slots 8 to 28 then run gaplessly from 2130969521 to 2130969541.
     */
    public static final int[] STYLEABLE_51 = new int[]{16842927, 16842930, 16843071, 16843072, 16843126, 16843131,
            16843362, 2130969344, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526,
            2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534,
            2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541};

    public static final int[] STYLEABLE_52 = new int[]{16842927, 16843014, 2130969562, 2130969563, 2130969564,
            2130969565, 2130969566, 2130969567, 2130969568, 2130969569};

    public static final int[] STYLEABLE_53 = new int[]{16843044, 16843045, 16843074, 2130969465, 2130969520,
            2130969570, 2130969571, 2130969573, 2130969630, 2130969631, 2130969632, 2130969687, 2130969688,
            2130969689};

    /**
     * Slot 0 is eight-digit, and slots 1 to 8 run gaplessly from 2130969679 to 2130969686, so slot
     * k there holds 2130969678 + k.
     */
    public static final int[] STYLEABLE_54 = new int[]{16842804, 2130969679, 2130969680, 2130969681, 2130969682,
            2130969683, 2130969684, 2130969685, 2130969686};

    /**
     * Its first seventeen values, slots 0 to 16, are all eight-digit, and many of them recur in
     * STYLEABLE_56. Its final value, 2130969691, also ends STYLEABLE_56, at slot 21 here and slot
     * 44 there.
     */
    public static final int[] STYLEABLE_55 = new int[]{16842901, 16842902, 16842903, 16842904, 16842905, 16842906,
            16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959,
            16844165, 2130969015, 2130969024, 2130969600, 2130969626, 2130969691};

    /**
     * Slots 0 to 43 are all eight-digit, and only slot 44, its last, holds a ten-digit value.
     */
    public static final int[] STYLEABLE_56 = new int[]{16842901, 16842902, 16842903, 16842904, 16842905, 16842906,
            16842907, 16842927, 16843039, 16843040, 16843071, 16843072, 16843089, 16843090, 16843091, 16843092,
            16843093, 16843094, 16843095, 16843096, 16843097, 16843098, 16843099, 16843101, 16843103, 16843104,
            16843105, 16843106, 16843107, 16843108, 16843117, 16843118, 16843119, 16843120, 16843121, 16843287,
            16843288, 16843660, 16843666, 16843667, 16843692, 16843869, 16843958, 16843959, 2130969691};

    /**
     * A single entry, the same value that opens STYLEABLE_9, STYLEABLE_10 and STYLEABLE_54, so 0
     * is its only valid index.
     */
    public static final int[] STYLEABLE_57 = new int[]{16842804};

    public static final int[] STYLEABLE_58 = new int[]{2130969694};

    public static final int[] STYLEABLE_59 = new int[]{2130969657, 2130969659, 2130969660, 2130969661, 2130969663,
            2130969664, 2130969666, 2130969667, 2130969668, 2130969670, 2130969671, 2130969672, 2130969673,
            2130969674, 2130969675, 2130969678};

    /**
     * Together with STYLEABLE_59, this array holds every number from 2130969657 to 2130969678
     * exactly once: these six values fill the gaps in that array's sixteen values.
     */
    public static final int[] STYLEABLE_60 = new int[]{2130969658, 2130969662, 2130969665, 2130969669, 2130969676,
            2130969677};

    /**
     * Slots 5 to 10 hold 2130968813 to 2130968818, the same gapless run that fills slots 3 to 8 of
     * STYLEABLE_1, so those values sit two slots later here than there.
     */
    public static final int[] STYLEABLE_61 = new int[]{16842927, 16843072, 2130968731, 2130968791, 2130968792,
            2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130969186, 2130969187,
            2130969226, 2130969259, 2130969312, 2130969313, 2130969344, 2130969557, 2130969558, 2130969559,
            2130969640, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648,
            2130969649};

    /**
     * Its 31 entries split into eight-digit values at slots 0 to 27 and three ten-digit values at
     * slots 28 to 30, so an index constant of 31 or more fails here.
     */
    public static final int[] STYLEABLE_62 = new int[]{16842752, 16842851, 16842879, 16842964, 16842965, 16842966,
            16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285,
            16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840,
            16843883, 16843884, 2130969329, 2130969330, 2130969628};

    /**
     * Its last two values are the first two of STYLEABLE_27, at slots 1 and 2 here against slots 0
     * and 1 there.
     */
    public static final int[] STYLEABLE_63 = new int[]{16842964, 2130968688, 2130968689};

    /**
     * Holds only eight-digit values, three entries in slots 0 to 2.
     */
    public static final int[] STYLEABLE_64 = new int[]{16842960, 16842994, 16842995};

    /**
     * Eleven of its 13 values also occur in STYLEABLE_22. The other two, 2130968928 and
     * 2130968931, occur in neither STYLEABLE_22 nor STYLEABLE_23.
     */
    public static final int[] STYLEABLE_65 = new int[]{2130968903, 2130968908, 2130968915, 2130968919, 2130968920,
            2130968921, 2130968924, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931};
}
