// Stand-in for the outside upload client library, which no registry serves: the members that
// Session calls, speaking plain HTTP to the upload-server stand-in UploadServer.
package ch.infogrips.service.geoshop.upload;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class UploadSession {
    private String url;
    private String session;

    public UploadSession() {
    }

    public void connect( String url, String user, String password ) throws UploadException {
        session = request( url, "login", "user=" + encode( user ) + "&password=" + encode( password ), null );
        this.url = url;
    }

    /**
     * Ends the open session; does nothing when none is open.
     */
    public void disconnect() throws UploadException {
        if ( session == null )
            return;
        try {
            call( "logout", "", null );
        }
        finally {
            session = null;
        }
    }

    public Vector getPrivileges() throws UploadException {
        return lines( call( "privileges", "", null ) );
    }

    public Hashtable getPreferences() throws UploadException {
        Properties preferences = new Properties();
        try {
            preferences.load( new StringReader( call( "preferences", "", null ) ) );
        }
        catch ( java.io.IOException e ) {
            throw new UploadException( e.toString() );
        }
        return new Hashtable( preferences );
    }

    /**
     * One Vector of name, size and date per file, sorted by name.
     */
    public Vector getFiles( String model ) throws UploadException {
        Vector files = lines( call( "files", "model=" + encode( model ), null ) );
        for ( int i = 0; i < files.size(); i++ ) {
            Vector row = new Vector( 3 );
            StringTokenizer st = new StringTokenizer( (String)files.elementAt( i ), "\t" );
            while ( st.hasMoreTokens() )
                row.addElement( st.nextToken() );
            files.setElementAt( row, i );
        }
        return files;
    }

    /**
     * Appends a chunk to the file name; a null chunk closes it, with the options beside it.
     */
    public void uploadFileWithOptions( String name, byte[] chunk, Hashtable options ) throws UploadException {
        String query = "name=" + encode( name );
        if ( chunk == null ) {
            query += "&close=true";
            Enumeration e = options.keys();
            while ( e.hasMoreElements() ) {
                String key = (String)e.nextElement();
                query += "&opt." + encode( key ) + "=" + encode( (String)options.get( key ) );
            }
        }
        call( "upload", query, chunk );
    }

    public void deleteFile( String model, String name ) throws UploadException {
        call( "delete", "model=" + encode( model ) + "&name=" + encode( name ), null );
    }

    private String call( String command, String query, byte[] body ) throws UploadException {
        if ( session == null )
            throw new UploadException( "not connected" );
        return request( url, command, "session=" + session + "&" + query, body );
    }

    private static String request( String url, String command, String query, byte[] body ) throws UploadException {
        try {
            HttpURLConnection c = (HttpURLConnection)new URL( url + "/" + command + "?" + query ).openConnection();
            c.setRequestMethod( "POST" );
            c.setDoOutput( true );
            OutputStream out = c.getOutputStream();
            if ( body != null )
                out.write( body );
            out.close();
            boolean ok = c.getResponseCode() == HttpURLConnection.HTTP_OK;
            InputStream in = ok ? c.getInputStream() : c.getErrorStream();
            String answer = new String( in.readAllBytes(), StandardCharsets.UTF_8 );
            in.close();
            if ( !ok )
                throw new UploadException( answer );
            return answer;
        }
        catch ( ConnectException e ) {
            throw new UploadException( "connection refused by " + url );
        }
        catch ( UnknownHostException e ) {
            throw new UploadException( "unknown host " + e.getMessage() );
        }
        catch ( java.io.IOException e ) {
            throw new UploadException( e.toString() );
        }
    }

    private static Vector lines( String text ) {
        Vector v = new Vector( 10 );
        StringTokenizer st = new StringTokenizer( text, "\n" );
        while ( st.hasMoreTokens() )
            v.addElement( st.nextToken() );
        return v;
    }

    private static String encode( String s ) {
        return URLEncoder.encode( s, StandardCharsets.UTF_8 );
    }
}
