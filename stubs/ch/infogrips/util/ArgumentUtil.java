// Stand-in for the outside class ch.infogrips.util.ArgumentUtil, which no registry serves:
// only the members that Session calls.
package ch.infogrips.util;

import java.util.Hashtable;

public class ArgumentUtil {
    /**
     * Each "-name" becomes key "name"; its value is the next argument, or "" when there is
     * none or the next one starts with "-".
     */
    public static Hashtable getArguments( String[] args ) {
        Hashtable params = new Hashtable( 10 );
        for ( int i = 0; i < args.length; i++ ) {
            if ( !args[i].startsWith( "-" ) )
                continue;
            String name = args[i].substring( 1 );
            String value = "";
            if ( i + 1 < args.length && !args[i+1].startsWith( "-" ) )
                value = args[++i];
            params.put( name, value );
        }
        return params;
    }

    /**
     * Sets the JVM's http proxy from -proxyHost and -proxyPort, when given.
     */
    public static void setProxy( Hashtable params ) {
        String host = (String)params.get( "proxyHost" );
        if ( host == null )
            return;
        System.setProperty( "http.proxyHost", host );
        String port = (String)params.get( "proxyPort" );
        if ( port != null )
            System.setProperty( "http.proxyPort", port );
    }
}
