// Stand-in for the upload server, which can't be had: plain HTTP on loopback for UploadSession.
// State is a folder: server.properties (user.NAME=PASSWORD, privileges.NAME=upload_a,...,
// and the upload* preferences), one subfolder per model, and upload/ for the files received.
// Usage: java -cp target/uploadmanager.jar ch.infogrips.service.geoshop.upload.UploadServer FOLDER [PORT]
package ch.infogrips.service.geoshop.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.UUID;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UploadServer {
    private File folder;
    private Properties settings = new Properties();
    private Hashtable sessions = new Hashtable();
    private Hashtable partial = new Hashtable();

    public static void main( String[] args ) throws IOException {
        int port = args.length > 1 ? Integer.parseInt( args[1] ) : 3501;
        HttpServer server = start( args[0], port );
        System.out.println( "upload server listening on " + server.getAddress() + ", folder " + args[0] );
    }

    /**
     * Starts the server on loopback; port 0 takes a free one.
     */
    public static HttpServer start( String folder, int port ) throws IOException {
        UploadServer us = new UploadServer();
        us.folder = new File( folder );
        FileInputStream in = new FileInputStream( new File( folder, "server.properties" ) );
        us.settings.load( in );
        in.close();
        HttpServer server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), port ), 0 );
        server.createContext( "/", us::handle );
        server.start();
        return server;
    }

    private void handle( HttpExchange exchange ) throws IOException {
        int code = 200;
        String answer;
        try {
            answer = answer( exchange.getRequestURI().getPath().substring( 1 ),
                parameters( exchange.getRequestURI().getRawQuery() ),
                exchange.getRequestBody().readAllBytes() );
        }
        catch ( Exception e ) {
            code = 403;
            answer = e instanceof UploadException ? e.getMessage() : e.toString();
        }
        byte[] b = answer.getBytes( StandardCharsets.UTF_8 );
        exchange.sendResponseHeaders( code, b.length == 0 ? -1 : b.length );
        OutputStream out = exchange.getResponseBody();
        out.write( b );
        out.close();
    }

    private static Hashtable parameters( String query ) {
        Hashtable p = new Hashtable();
        if ( query == null )
            return p;
        String[] pairs = query.split( "&" );
        for ( int i = 0; i < pairs.length; i++ ) {
            int eq = pairs[i].indexOf( '=' );
            if ( eq > 0 )
                p.put( URLDecoder.decode( pairs[i].substring( 0, eq ), StandardCharsets.UTF_8 ),
                    URLDecoder.decode( pairs[i].substring( eq + 1 ), StandardCharsets.UTF_8 ) );
        }
        return p;
    }

    private String answer( String command, Hashtable p, byte[] body ) throws Exception {
        if ( command.equals( "login" ) ) {
            String user = (String)p.get( "user" );
            if ( user == null || !String.valueOf( p.get( "password" ) ).equals( settings.getProperty( "user." + user ) ) )
                throw new UploadException( "login refused for user " + user );
            String id = UUID.randomUUID().toString();
            sessions.put( id, user );
            return id;
        }
        String session = (String)p.get( "session" );
        String user = session == null ? null : (String)sessions.get( session );
        if ( user == null )
            throw new UploadException( "not connected" );
        Vector privileges = new Vector( Arrays.asList( settings.getProperty( "privileges." + user, "" ).split( "\\s*,\\s*" ) ) );
        if ( command.equals( "logout" ) ) {
            sessions.remove( session );
            return "";
        }
        if ( command.equals( "privileges" ) )
            return String.join( "\n", privileges );
        if ( command.equals( "preferences" ) ) {
            Properties preferences = new Properties();
            Enumeration keys = settings.propertyNames();
            while ( keys.hasMoreElements() ) {
                String key = (String)keys.nextElement();
                if ( key.startsWith( "upload" ) )
                    preferences.setProperty( key, settings.getProperty( key ) );
            }
            StringWriter w = new StringWriter();
            preferences.store( w, null );
            return w.toString();
        }
        if ( command.equals( "upload" ) )
            return upload( session + "/" + p.get( "name" ), (String)p.get( "name" ), p, body );
        String model = (String)p.get( "model" );
        if ( !privileges.contains( "upload_" + model ) )
            throw new UploadException( "no privilege for model " + model );
        File dir = new File( folder, model );
        if ( !dir.isDirectory() )
            throw new UploadException( "no such model " + model );
        if ( command.equals( "files" ) ) {
            String[] names = dir.list();
            Arrays.sort( names );
            SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
            StringBuffer list = new StringBuffer();
            for ( int i = 0; i < names.length; i++ ) {
                File f = new File( dir, names[i] );
                if ( f.isFile() )
                    list.append( names[i] + "\t" + f.length() + "\t" + format.format( new Date( f.lastModified() ) ) + "\n" );
            }
            return list.toString();
        }
        if ( command.equals( "delete" ) ) {
            File f = new File( dir, (String)p.get( "name" ) );
            if ( !f.isFile() || !f.delete() )
                throw new UploadException( "no such file " + p.get( "name" ) + " in model " + model );
            return "";
        }
        throw new UploadException( "unknown command " + command );
    }

    /**
     * Appends the chunk to the file's part; the closing call moves the whole file into
     * upload/ and writes the options beside it.
     */
    private String upload( String key, String name, Hashtable p, byte[] body ) throws IOException {
        File dir = new File( folder, "upload" );
        dir.mkdirs();
        File part = (File)partial.get( key );
        if ( part == null ) {
            part = File.createTempFile( "upload", ".part", dir );
            partial.put( key, part );
        }
        FileOutputStream out = new FileOutputStream( part, true );
        out.write( body );
        out.close();
        if ( p.get( "close" ) == null )
            return "";
        partial.remove( key );
        Files.move( part.toPath(), new File( dir, name ).toPath(), StandardCopyOption.REPLACE_EXISTING );
        Properties options = new Properties();
        Enumeration keys = p.keys();
        while ( keys.hasMoreElements() ) {
            String k = (String)keys.nextElement();
            if ( k.startsWith( "opt." ) )
                options.setProperty( k.substring( 4 ), (String)p.get( k ) );
        }
        if ( !options.isEmpty() ) {
            FileOutputStream o = new FileOutputStream( new File( dir, name + ".options" ) );
            options.store( o, null );
            o.close();
        }
        return "";
    }
}
