/*
 * Defines tables of int values in named groups, each a public int array, along with int constants
 * that give the position of one entry inside one group. A caller reads an entry by pairing the two
 * names, so attrGroup5[attrGroup5Index2] picks the third value of attrGroup5. Nothing is computed
 * at run time: every field is static final and set when the class is initialized, and the index
 * constants are compile-time constants. The arrays hold values from two numeric bands, with the
 * smaller-band values first, and each array is kept in ascending order.
 */
package app.res.ids;

/**
 * Acts only as a holder of static fields; because it is final it cannot be subclassed, and an
 * instance gives access to nothing beyond those fields.
 */
public final class AttrResourceIds {
	// Positions of single attributes inside the attribute groups declared below.
	public static final int attrGroup5Index2 = 2;
	/**
	 * Each constant's name gives a group and a position, and its value must equal that position:
	 * attrGroup14Index4 = 4 selects attrGroup14[4], the fifth entry of an 11-entry array. Not
	 * every position has a constant; attrGroup14 has none for 0, 7 or 10.
	 */
	public static final int attrGroup14Index4 = 4;
	public static final int attrGroup29Index2 = 2;
	public static final int attrGroup35Index12 = 12;
	public static final int attrGroup41Index15 = 15;
	public static final int attrGroup5Index3 = 3;
	public static final int attrGroup14Index5 = 5;
	public static final int attrGroup29Index3 = 3;
	public static final int attrGroup35Index13 = 13;
	public static final int attrGroup41Index16 = 16;
	public static final int attrGroup5Index4 = 4;
	public static final int attrGroup14Index6 = 6;
	public static final int attrGroup29Index4 = 4;
	public static final int attrGroup35Index14 = 14;
	public static final int attrGroup41Index17 = 17;
	public static final int attrGroup5Index5 = 5;
	public static final int attrGroup14Index8 = 8;
	public static final int attrGroup29Index5 = 5;
	public static final int attrGroup35Index15 = 15;
	public static final int attrGroup41Index18 = 18;
	public static final int attrGroup14Index9 = 9;
	public static final int attrGroup35Index16 = 16;
	public static final int attrGroup41Index19 = 19;
	/**
	 * These are compile-time constants, so Java copies their values into the code of any class
	 * that reads them; after one is changed, every such class must be recompiled to see the new
	 * number.
	 */
	public static final int attrGroup6Index0 = 0;
	public static final int attrGroup30Index0 = 0;
	public static final int attrGroup41Index20 = 20;
	public static final int attrGroup6Index1 = 1;
	public static final int attrGroup15Index0 = 0;
	public static final int attrGroup30Index1 = 1;
	public static final int attrGroup36Index0 = 0;
	public static final int attrGroup41Index21 = 21;
	public static final int attrGroup15Index1 = 1;
	public static final int attrGroup30Index2 = 2;
	public static final int attrGroup36Index1 = 1;
	public static final int attrGroup41Index22 = 22;
	public static final int attrGroup7Index0 = 0;
	/**
	 * attrGroup15 holds 121 entries, so its valid indexes run from 0 to 120; its constants cover
	 * 0, 1, 80 and 110 through 120, and attrGroup15Index120 names its last entry.
	 */
	public static final int attrGroup15Index80 = 80;
	public static final int attrGroup30Index3 = 3;
	public static final int attrGroup36Index2 = 2;
	public static final int attrGroup41Index23 = 23;
	public static final int attrGroup7Index1 = 1;
	public static final int attrGroup15Index110 = 110;
	public static final int attrGroup30Index4 = 4;
	public static final int attrGroup36Index3 = 3;
	public static final int attrGroup41Index24 = 24;
	public static final int attrGroup7Index2 = 2;
	public static final int attrGroup15Index111 = 111;
	public static final int attrGroup30Index5 = 5;
	public static final int attrGroup36Index4 = 4;
	public static final int attrGroup41Index25 = 25;
	public static final int attrGroup7Index3 = 3;
	public static final int attrGroup15Index112 = 112;
	public static final int attrGroup30Index6 = 6;
	public static final int attrGroup41Index26 = 26;
	public static final int attrGroup7Index4 = 4;
	public static final int attrGroup15Index113 = 113;
	public static final int attrGroup30Index7 = 7;
	public static final int attrGroup41Index27 = 27;
	public static final int attrGroup7Index5 = 5;
	public static final int attrGroup15Index114 = 114;
	public static final int attrGroup30Index8 = 8;
	public static final int attrGroup41Index28 = 28;
	public static final int attrGroup7Index6 = 6;
	public static final int attrGroup15Index115 = 115;
	public static final int attrGroup30Index9 = 9;
	/**
	 * Every position of attrGroup39 (0 to 13) has a constant, as does every position of
	 * attrGroup30 (0 to 22) and attrGroup35 (0 to 16).
	 */
	public static final int attrGroup39Index0 = 0;
	public static final int attrGroup7Index7 = 7;
	public static final int attrGroup15Index116 = 116;
	public static final int attrGroup30Index10 = 10;
	public static final int attrGroup39Index1 = 1;
	/**
	 * attrGroup42 has five entries, but only positions 0 and 4, its first and last, are named.
	 */
	public static final int attrGroup42Index0 = 0;
	public static final int attrGroup15Index117 = 117;
	public static final int attrGroup30Index11 = 11;
	public static final int attrGroup39Index2 = 2;
	public static final int attrGroup42Index4 = 4;
	public static final int attrGroup8Index0 = 0;
	public static final int attrGroup15Index118 = 118;
	public static final int attrGroup30Index12 = 12;
	public static final int attrGroup39Index3 = 3;
	public static final int attrGroup8Index1 = 1;
	public static final int attrGroup15Index119 = 119;
	public static final int attrGroup30Index13 = 13;
	public static final int attrGroup39Index4 = 4;
	public static final int attrGroup43Index0 = 0;
	public static final int attrGroup8Index2 = 2;
	public static final int attrGroup15Index120 = 120;
	public static final int attrGroup30Index14 = 14;
	public static final int attrGroup39Index5 = 5;
	public static final int attrGroup43Index1 = 1;
	public static final int attrGroup8Index3 = 3;
	public static final int attrGroup30Index15 = 15;
	public static final int attrGroup39Index6 = 6;
	public static final int attrGroup43Index2 = 2;
	public static final int attrGroup8Index4 = 4;
	public static final int attrGroup16Index0 = 0;
	public static final int attrGroup30Index16 = 16;
	public static final int attrGroup39Index7 = 7;
	public static final int attrGroup8Index5 = 5;
	public static final int attrGroup30Index17 = 17;
	public static final int attrGroup39Index8 = 8;
	public static final int attrGroup44Index0 = 0;
	public static final int attrGroup30Index18 = 18;
	public static final int attrGroup39Index9 = 9;
	public static final int attrGroup44Index1 = 1;
	/**
	 * One value appears in both attrGroup9 and attrGroup10, at position 1 in attrGroup9 and at
	 * position 0 in attrGroup10, so the same value is reached through different index constants.
	 */
	public static final int attrGroup9Index0 = 0;
	public static final int attrGroup18Index0 = 0;
	public static final int attrGroup30Index19 = 19;
	public static final int attrGroup39Index10 = 10;
	public static final int attrGroup44Index2 = 2;
	public static final int attrGroup9Index1 = 1;
	public static final int attrGroup18Index1 = 1;
	public static final int attrGroup30Index20 = 20;
	public static final int attrGroup39Index11 = 11;
	public static final int attrGroup18Index2 = 2;
	public static final int attrGroup30Index21 = 21;
	public static final int attrGroup39Index12 = 12;
	public static final int attrGroup30Index22 = 22;
	public static final int attrGroup39Index13 = 13;
	/**
	 * attrGroup1 has 29 entries; its named positions run up to attrGroup1Index28, the last one,
	 * and skip several, such as 4, 5 and 6.
	 */
	public static final int attrGroup1Index0 = 0;
	public static final int attrGroup10Index0 = 0;
	public static final int attrGroup1Index1 = 1;
	public static final int attrGroup10Index1 = 1;
	/**
	 * attrGroup31 has nine entries; only positions 1, 5, 7 and 8 are named, so position 0 and the
	 * others can be read only with a literal index.
	 */
	public static final int attrGroup31Index1 = 1;
	public static final int attrGroup40Index0 = 0;
	public static final int attrGroup1Index2 = 2;
	public static final int attrGroup10Index2 = 2;
	public static final int attrGroup31Index5 = 5;
	public static final int attrGroup40Index1 = 1;
	public static final int attrGroup1Index3 = 3;
	public static final int attrGroup10Index3 = 3;
	public static final int attrGroup31Index7 = 7;
	public static final int attrGroup40Index2 = 2;
	public static final int attrGroup1Index7 = 7;
	public static final int attrGroup31Index8 = 8;
	public static final int attrGroup40Index3 = 3;
	public static final int attrGroup1Index9 = 9;
	public static final int attrGroup11Index1 = 1;
	public static final int attrGroup40Index4 = 4;
	public static final int attrGroup1Index10 = 10;
	public static final int attrGroup11Index2 = 2;
	/**
	 * attrGroup32 has three entries, and only its first and last, 0 and 2, are named.
	 */
	public static final int attrGroup32Index0 = 0;
	public static final int attrGroup40Index5 = 5;
	public static final int attrGroup1Index12 = 12;
	public static final int attrGroup11Index3 = 3;
	public static final int attrGroup26Index0 = 0;
	public static final int attrGroup32Index2 = 2;
	public static final int attrGroup40Index10 = 10;
	public static final int attrGroup1Index13 = 13;
	public static final int attrGroup26Index1 = 1;
	public static final int attrGroup40Index11 = 11;
	public static final int attrGroup1Index14 = 14;
	public static final int attrGroup12Index0 = 0;
	public static final int attrGroup26Index2 = 2;
	public static final int attrGroup40Index12 = 12;
	public static final int attrGroup1Index15 = 15;
	public static final int attrGroup12Index1 = 1;
	public static final int attrGroup26Index3 = 3;
	public static final int attrGroup34Index0 = 0;
	public static final int attrGroup1Index17 = 17;
	public static final int attrGroup12Index2 = 2;
	public static final int attrGroup26Index4 = 4;
	public static final int attrGroup34Index1 = 1;
	/**
	 * attrGroup41 also has 29 entries; it has constants for 0 and for 2 through 28, but none for
	 * position 1.
	 */
	public static final int attrGroup41Index0 = 0;
	public static final int attrGroup1Index20 = 20;
	public static final int attrGroup12Index3 = 3;
	public static final int attrGroup26Index5 = 5;
	public static final int attrGroup41Index2 = 2;
	public static final int attrGroup1Index22 = 22;
	public static final int attrGroup26Index6 = 6;
	public static final int attrGroup35Index0 = 0;
	public static final int attrGroup41Index3 = 3;
	public static final int attrGroup1Index25 = 25;
	public static final int attrGroup13Index0 = 0;
	public static final int attrGroup26Index7 = 7;
	public static final int attrGroup35Index1 = 1;
	public static final int attrGroup41Index4 = 4;
	public static final int attrGroup1Index26 = 26;
	public static final int attrGroup13Index1 = 1;
	public static final int attrGroup26Index8 = 8;
	public static final int attrGroup35Index2 = 2;
	public static final int attrGroup41Index5 = 5;
	public static final int attrGroup1Index27 = 27;
	public static final int attrGroup13Index2 = 2;
	public static final int attrGroup35Index3 = 3;
	public static final int attrGroup41Index6 = 6;
	public static final int attrGroup1Index28 = 28;
	public static final int attrGroup13Index3 = 3;
	public static final int attrGroup27Index0 = 0;
	public static final int attrGroup35Index4 = 4;
	public static final int attrGroup41Index7 = 7;
	public static final int attrGroup13Index4 = 4;
	public static final int attrGroup27Index3 = 3;
	public static final int attrGroup35Index5 = 5;
	public static final int attrGroup41Index8 = 8;
	/**
	 * Groups with a single entry, such as attrGroup2 and attrGroup3, can be read only at index 0;
	 * any other index throws ArrayIndexOutOfBoundsException.
	 */
	public static final int attrGroup2Index0 = 0;
	public static final int attrGroup13Index5 = 5;
	public static final int attrGroup35Index6 = 6;
	public static final int attrGroup41Index9 = 9;
	public static final int attrGroup13Index6 = 6;
	public static final int attrGroup28Index0 = 0;
	public static final int attrGroup35Index7 = 7;
	public static final int attrGroup41Index10 = 10;
	public static final int attrGroup3Index0 = 0;
	public static final int attrGroup28Index1 = 1;
	public static final int attrGroup35Index8 = 8;
	public static final int attrGroup41Index11 = 11;
	public static final int attrGroup14Index1 = 1;
	public static final int attrGroup35Index9 = 9;
	public static final int attrGroup41Index12 = 12;
	public static final int attrGroup14Index2 = 2;
	public static final int attrGroup29Index0 = 0;
	public static final int attrGroup35Index10 = 10;
	public static final int attrGroup41Index13 = 13;
	public static final int attrGroup5Index0 = 0;
	public static final int attrGroup14Index3 = 3;
	public static final int attrGroup29Index1 = 1;
	public static final int attrGroup35Index11 = 11;
	public static final int attrGroup41Index14 = 14;
	/**
	 * The arrays are built when the class is first initialized. Their contents are positional:
	 * inserting or removing a value shifts every later entry, so each IndexN constant for that
	 * group past the change would then select a different value and would have to be renumbered
	 * along with the array.
	 */
	public static final int[] attrGroup1 = {
		2130903095, 2130903096, 2130903097, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903152, 
		2130903159, 2130903160, 2130903172, 2130903191, 2130903194, 2130903195, 2130903196, 2130903197, 2130903204, 
		2130903207, 2130903237, 2130903244, 2130903260, 2130903263, 2130903264, 2130903296, 2130903299, 2130903330, 
		2130903339};
	/**
	 * The single value of attrGroup2 is also the first entry of attrGroup20 and of attrGroup27; a
	 * value can appear in several groups, at a different position in each.
	 */
	public static final int[] attrGroup2 = {
		16842931};
	public static final int[] attrGroup3 = {
		16843071};
	/**
	 * attrGroup4 is empty: its length is zero and any element access throws
	 * ArrayIndexOutOfBoundsException, so no index constant can select anything from it.
	 */
	public static final int[] attrGroup4 = new int[0];
	/**
	 * attrGroup5 begins with the same two values as attrGroup1, so attrGroup5Index0 and
	 * attrGroup1Index0 select equal numbers from different arrays.
	 */
	public static final int[] attrGroup5 = {
		2130903095, 2130903096, 2130903125, 2130903191, 2130903299, 2130903339};
	public static final int[] attrGroup6 = {
		2130903173, 2130903205};
	public static final int[] attrGroup7 = {
		16842994, 2130903111, 2130903113, 2130903224, 2130903225, 2130903241, 2130903283, 2130903284};
	/**
	 * attrGroup8 and attrGroup37 have equal contents but are separate arrays, so comparing them
	 * with == gives false, while Arrays.equals gives true.
	 */
	public static final int[] attrGroup8 = {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static final int[] attrGroup9 = {
		16842960, 16843161};
	public static final int[] attrGroup10 = {
		16843161, 16843849, 16843850, 16843851};
	public static final int[] attrGroup11 = {
		16843033, 2130903290, 2130903328, 2130903329};
	public static final int[] attrGroup12 = {
		16843074, 2130903324, 2130903325, 2130903326};
	public static final int[] attrGroup13 = {
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
	/**
	 * attrGroup14 has 11 entries: one smaller-band value at position 0, followed by ten from the
	 * larger band.
	 */
	public static final int[] attrGroup14 = {
		16842804, 2130903090, 2130903091, 2130903092, 2130903093, 2130903094, 2130903174, 2130903176, 2130903210, 2130903218, 
		2130903306};
	/**
	 * attrGroup15 is the largest group; its first two values fall in the smaller band and the
	 * remaining 119 in the larger, all ascending.
	 */
	public static final int[] attrGroup15 = {
		16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 
		2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 
		2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 
		2130903067, 2130903068, 2130903069, 2130903070, 2130903073, 2130903076, 2130903077, 2130903078, 2130903079, 
		2130903089, 2130903101, 2130903105, 2130903106, 2130903107, 2130903108, 2130903109, 2130903115, 2130903116, 
		2130903121, 2130903122, 2130903129, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 
		2130903136, 2130903137, 2130903139, 2130903150, 2130903154, 2130903155, 2130903156, 2130903161, 2130903163, 
		2130903166, 2130903167, 2130903169, 2130903170, 2130903171, 2130903195, 2130903203, 2130903220, 2130903222, 
		2130903228, 2130903229, 2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903256, 2130903257, 
		2130903258, 2130903259, 2130903261, 2130903268, 2130903269, 2130903270, 2130903271, 2130903276, 2130903277, 
		2130903278, 2130903279, 2130903286, 2130903287, 2130903303, 2130903307, 2130903308, 2130903309, 2130903310, 
		2130903311, 2130903312, 2130903313, 2130903314, 2130903315, 2130903316, 2130903340, 2130903341, 2130903342, 
		2130903343, 2130903350, 2130903352, 2130903353, 2130903354, 2130903355, 2130903356, 2130903357, 2130903358, 
		2130903359, 2130903360, 2130903361};
	/**
	 * attrGroup16, attrGroup33 and attrGroup38 each hold a single value.
	 */
	public static final int[] attrGroup16 = {
		2130903081};
	public static final int[] attrGroup17 = {
		16843173, 16843551, 2130903082};
	public static final int[] attrGroup18 = {
		16843015, 2130903117, 2130903118};
	public static final int[] attrGroup19 = {
		2130903208, 2130903292};
	public static final int[] attrGroup20 = {
		16842931, 2130903212, 2130903213, 2130903214, 2130903215, 2130903216, 2130903217};
	public static final int[] attrGroup21 = {
		2130903086, 2130903087, 2130903100, 2130903128, 2130903164, 2130903186, 2130903285, 2130903320};
	public static final int[] attrGroup22 = {
		2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182};
	public static final int[] attrGroup23 = {
		16844082, 16844083, 16844095, 16844143, 16844144, 2130903175, 2130903183, 2130903184, 2130903185, 2130903349};
	public static final int[] attrGroup24 = {
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 
		16844050, 16844051};
	public static final int[] attrGroup25 = {
		16843173, 16844052};
	public static final int[] attrGroup26 = {
		16842927, 16842948, 16843046, 16843047, 16843048, 2130903160, 2130903162, 2130903240, 2130903281};
	public static final int[] attrGroup27 = {
		16842931, 16842996, 16842997, 16843137};
	public static final int[] attrGroup28 = {
		16843436, 16843437};
	public static final int[] attrGroup29 = {
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	/**
	 * attrGroup30 has 23 entries, thirteen from the smaller band followed by ten from the larger,
	 * and each position from 0 to 22 has a named constant.
	 */
	public static final int[] attrGroup30 = {
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 
		16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903083, 2130903142, 2130903198, 
		2130903199, 2130903245, 2130903280, 2130903344};
	public static final int[] attrGroup31 = {
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903262, 2130903294};
	public static final int[] attrGroup32 = {
		16843126, 16843465, 2130903246};
	public static final int[] attrGroup33 = {
		2130903291};
	public static final int[] attrGroup34 = {
		2130903248, 2130903251};
	/**
	 * attrGroup35 has 17 entries, four small values followed by thirteen large ones, and
	 * attrGroup35Index16 selects its last.
	 */
	public static final int[] attrGroup35 = {
		16842970, 16843039, 16843296, 16843364, 2130903124, 2130903140, 2130903153, 2130903187, 2130903200, 2130903211, 
		2130903265, 2130903266, 2130903274, 2130903275, 2130903295, 2130903300, 2130903351};
	public static final int[] attrGroup36 = {
		16842930, 16843126, 16843131, 16843362, 2130903260};
	public static final int[] attrGroup37 = {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static final int[] attrGroup38 = {
		16843161};
	public static final int[] attrGroup39 = {
		16843044, 16843045, 16843074, 2130903282, 2130903288, 2130903301, 2130903302, 2130903304, 2130903321, 2130903322, 
		2130903323, 2130903346, 2130903347, 2130903348};
	/**
	 * attrGroup40 has 13 entries; its named positions are 0 to 5 and 10 to 12, so
	 * attrGroup40Index12 picks the last one.
	 */
	public static final int[] attrGroup40 = {
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 
		16843692, 2130903176, 2130903306};
	/**
	 * attrGroup41 shares a run of values with attrGroup1: the six consecutive values starting at
	 * position 3 in attrGroup1 appear starting at position 5 here, so attrGroup1Index7 and
	 * attrGroup41Index9 select the same number.
	 */
	public static final int[] attrGroup41 = {
		16842927, 16843072, 2130903110, 2130903126, 2130903127, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 
		2130903148, 2130903237, 2130903238, 2130903239, 2130903242, 2130903243, 2130903260, 2130903296, 2130903297, 
		2130903298, 2130903330, 2130903331, 2130903332, 2130903333, 2130903334, 2130903335, 2130903336, 2130903337, 
		2130903338};
	public static final int[] attrGroup42 = {
		16842752, 16842970, 2130903249, 2130903250, 2130903319};
	public static final int[] attrGroup43 = {
		16842964, 2130903098, 2130903099};
	/**
	 * attrGroup44 has three entries, each named by one of attrGroup44Index0 to attrGroup44Index2.
	 */
	public static final int[] attrGroup44 = {
		16842960, 16842994, 16842995};
}
