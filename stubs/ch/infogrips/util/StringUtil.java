// Stand-in for the outside class ch.infogrips.util.StringUtil, which no registry serves:
// only the member that Session calls.
package ch.infogrips.util;

import java.util.StringTokenizer;
import java.util.Vector;

public class StringUtil {
    /**
     * Splits a list such as "itf,dxf" or "itf dxf" into its trimmed, non-empty entries.
     */
    public static Vector toVector( String list ) {
        Vector v = new Vector( 10 );
        StringTokenizer st = new StringTokenizer( list, ", \t" );
        while ( st.hasMoreTokens() )
            v.addElement( st.nextToken() );
        return v;
    }
}
