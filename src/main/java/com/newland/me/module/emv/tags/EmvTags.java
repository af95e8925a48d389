/*
 * Three fixed sets of EMV tag numbers, filled once by the static initializer when the class loads
 * and queried by membership. KNOWN_TAGS has 20 values, SIGNED_TAGS 6 and ONLINE_TAGS 12. The sets
 * are public mutable HashSets, so their contents stay as listed only while no code adds or removes
 * entries.
 */
package com.newland.me.module.emv.tags;

import java.util.HashSet;
import java.util.Set;

public class EmvTags {


    public static final Set<Integer> KNOWN_TAGS = new HashSet<Integer>();
    public static final Set<Integer> SIGNED_TAGS = new HashSet<Integer>();
    public static final Set<Integer> ONLINE_TAGS = new HashSet<Integer>();

    static {
        KNOWN_TAGS.add(0x00009F26);
        KNOWN_TAGS.add(0x00009F27);
        KNOWN_TAGS.add(0x00009F10);
        KNOWN_TAGS.add(0x00009F37);
        KNOWN_TAGS.add(0x00009F36);
        KNOWN_TAGS.add(0x00000095);
        KNOWN_TAGS.add(0x0000009A);
        KNOWN_TAGS.add(0x0000009C);
        KNOWN_TAGS.add(0x00009F02);
        KNOWN_TAGS.add(0x00005F2A);
        KNOWN_TAGS.add(0x00000082);
        KNOWN_TAGS.add(0x00009F1A);
        KNOWN_TAGS.add(0x00009F03);
        KNOWN_TAGS.add(0x00009F33);
        KNOWN_TAGS.add(0x00009F34);
        KNOWN_TAGS.add(0x00009F35);
        KNOWN_TAGS.add(0x00009F1E);
        KNOWN_TAGS.add(0x00000084);
        KNOWN_TAGS.add(0x00009F09);
        KNOWN_TAGS.add(0x00009F41);

        // All six signed values are also in KNOWN_TAGS.
        SIGNED_TAGS.add(0x00009F27);
        SIGNED_TAGS.add(0x00009F36);
        SIGNED_TAGS.add(0x00009F37);
        SIGNED_TAGS.add(0x00000095);
        SIGNED_TAGS.add(0x0000009A);
        SIGNED_TAGS.add(0x0000009C);

        // Ten of these twelve are also in KNOWN_TAGS; 0x0000000B and 0x0000DF31 appear only here.
        ONLINE_TAGS.add(0x0000000B);
        ONLINE_TAGS.add(0x00009F26);
        ONLINE_TAGS.add(0x00009F10);
        ONLINE_TAGS.add(0x00009F37);
        ONLINE_TAGS.add(0x00009F36);
        ONLINE_TAGS.add(0x00000095);
        ONLINE_TAGS.add(0x0000009A);
        ONLINE_TAGS.add(0x00000082);
        ONLINE_TAGS.add(0x00009F1A);
        ONLINE_TAGS.add(0x00009F33);
        ONLINE_TAGS.add(0x00009F1E);
        ONLINE_TAGS.add(0x0000DF31);
    }


}
