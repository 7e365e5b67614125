/*
 * Holds four shared static int arrays sized one, three, eight and four. Writing into any element
 * changes it for every caller.
 */
package app.ads.res;

// Attribute id arrays used for styled attribute lookups.
final public class AttrIds {
    public static final int[] attrsOne      = {2130968716};
    public static final int[] attrsThree    = {2130968728, 2130968996, 2130969052};
    public static final int[] attrsEight    = {2130968756, 2130968757, 2130968758, 2130968837, 2130968986, 2130968989, 2130969019, 2130969152};
    public static final int[] attrsFour     = {2130969143, 2130969144, 2130969148, 2130969149};
}
