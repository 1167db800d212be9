/*
 * Maps each of the six island name strings to an index from 0 to 5 in one shared read-only map.
 * The class holds only constants and cannot be instantiated.
 */
package com.midenia.caribbean;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The islands of the Caribbean app and the bit each one owns in a question's category flags.
 */
public final class Island {

    public static final String aruba = "aruba";
    public static final String curacao = "curacao";
    public static final String sint_Maarten = "sint_Maarten";
    public static final String bonaire = "bonaire";
    public static final String sint_Eustatius = "sint_Eustatius";
    public static final String saba = "saba";

    public static final Map<String, Integer> countryMap;

    static {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put(aruba, 0);
        map.put(curacao, 1);
        map.put(sint_Maarten, 2);
        map.put(bonaire, 3);
        map.put(sint_Eustatius, 4);
        map.put(saba, 5);
        // The LinkedHashMap keeps insertion order, so iteration runs from aruba to saba, and the
        // unmodifiable wrapper makes any put throw.
        countryMap = Collections.unmodifiableMap(map);
    }

    private Island() {
    }
}
