// Stand-in for the outside class ch.infogrips.util.Map, which no registry serves:
// only what InOutObject uses.
package ch.infogrips.util;

import java.util.Hashtable;

public class Map extends Hashtable {
    public Map( int capacity ) {
        super( capacity );
    }
}
