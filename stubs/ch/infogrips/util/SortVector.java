// Stand-in for the outside class ch.infogrips.util.SortVector, which no registry serves:
// only the member that Session calls.
package ch.infogrips.util;

import java.util.Collections;
import java.util.Vector;

public class SortVector {
    /**
     * Sorts a Vector of Strings in place.
     */
    public static void sort( Vector v ) {
        Collections.sort( v );
    }
}
