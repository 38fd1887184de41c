/*
 * A static front for the one UploadSession the whole program shares. connect keeps the credentials
 * and opens the session, the lookup methods pass straight through to it, and disconnect drops it.
 * Per-model settings are read from the server's preference table under keys such as
 * "upload.<model>_format", falling back or giving null when a key is missing or the call fails.
 * Options set with setOption travel with every upload call, and params holds the parsed
 * command-line arguments.
 */
package unnamed;

import ch.infogrips.service.geoshop.upload.UploadException;
import ch.infogrips.service.geoshop.upload.UploadSession;
import ch.infogrips.util.ArgumentUtil;
import ch.infogrips.util.SortVector;
import ch.infogrips.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Vector;

public class Session {
    private static UploadSession s = new UploadSession();
    private static String server;
    private static String user;
    private static String password;
    private static Hashtable options = new Hashtable(10);
    private static Hashtable params = new Hashtable(10);

    public static void connect ( String server, String user, String password ) throws UploadException {
        // The fields keep the server text exactly as given, so getServer returns it without the
        // scheme or port added below.
        Session.server = server;
        Session.user = user;
        Session.password = password;

        // Prepend the the host with http scheme if it is not present
        if(!(server.startsWith("http://") || server.startsWith("https://"))){
            int index= server.indexOf(":");
            if(index == -1){
               //Appending the default port 3501
                    server="http://"+server+":3501";
            }else if(index > 0) {
                server="http://"+server;
            }
        }
        s.connect(server, user, password);
    }
    public static void disconnect () {
        if ( s != null ) {
            try {
                s.disconnect();
                // The fields are cleared only when the disconnect returns normally. getServer then
                // returns null, which is how logout detects that there is no connection.
                server = null;
                user = null;
                password = null;
            }
            catch ( Exception e ) 
            {
                // Ignore it just return
            }
        }
    }
    public static Vector getPrivileges() throws UploadException {
        return s.getPrivileges();
    }
    public static Hashtable getPreferences() throws UploadException {
        return s.getPreferences();
    }
    public static Vector getFiles( String model ) throws UploadException {
        return s.getFiles( model );
    }
    public static boolean uploadFile( String fname, String upload_name, int buffer_size ) {
        // Open the requested resource; it is closed also when a chunk fails or the thread stops
        try ( BufferedInputStream requestedResource =
                new BufferedInputStream(new FileInputStream( fname )) ) {
            int len;
            byte[] buffer;
            byte[] b;

            while ( true ) {
                // Read the binary content from the resource
                buffer = new byte[buffer_size];
                // Each chunk is at most buffer_size bytes and is copied into an array of exactly
                // the length read. A 2500-byte file with buffer_size 1024 goes out as 1024, 1024
                // and 452 bytes.
                len=requestedResource.read( buffer );
                // An empty file ends the loop at once. A buffer_size of 0 does the same, because
                // reading into a zero-length array returns 0, so only the final call below is
                // made.
                if ( len <= 0 )
                    break;
                b = new byte[len];
                for ( int i = 0; i < len; ++i )
                    b[i] = buffer[i];
                // Upload buffered data
                System.out.print( "#" );
                s.uploadFileWithOptions( upload_name, b, options );
            }

            // The closing call with null content follows the chunks, the same pattern checkFile
            // uses.
            s.uploadFileWithOptions( upload_name, null, options ); 
            System.out.println( "." );
            return true;
        }
        catch ( Exception e ) {
            // Any failure, including one part-way through the chunks, is printed and reported as
            // false instead of being thrown.
            System.out.println( e.toString() );
            return false;
        }
    }

    /**
     * Sends the content to the server for checking, as "check_" + filename.
     */
    public static void checkFile( String filename, byte[] content ) throws UploadException {
        s.uploadFileWithOptions( "check_" + filename, content, options );
        s.uploadFileWithOptions( "check_" + filename, null, options );
    }

    public static void deleteFile( String model, String fname ) throws UploadException {
        s.deleteFile( model, fname );
    }


    /**
     * Return the server the user is currently connected to.
     * null if there is no current connection. 
     */
    public static String getServer() {
        return server;
    }
    /**
     * Get the data directory of the given model. 
     */
    public static String getDataDir( String model ) {
        try {
            // A model-specific "upload.<model>_data_dir" wins. Otherwise the general
            // "upload.data_dir" is used, and null comes back when both are missing or the
            // preferences can't be fetched.
            String data_dir = (String)getPreferences().get("upload."+model+"_data_dir");
            if ( data_dir != null )
                return data_dir;
            else
                return (String)getPreferences().get("upload.data_dir");
        }
        catch ( Exception e ) {
            return null;
        }
    }

    /**
     * Get all upload file extensions of the given model. 
     */
    public static Vector getExtensions ( String model ) {
        String extensions = null;
        try {
            extensions = (String)getPreferences().get("upload."+model+"_extensions");
        }
        catch ( Exception e ) { }
        // When there is no model-specific value, or fetching the preferences fails, the single
        // extension "itf" is used.
        if ( extensions == null )
            extensions = "itf";
        return StringUtil.toVector( extensions );
    }
    /**
     * Get the upload file format of the given model. null if 
     * no format is set. 
     */
    public static String getFormat( String model ) {
        try {
            return (String)getPreferences().get("upload."+model+"_format");
        }
        catch ( Exception e ) {
            return null;
        }
    }
    /**
     * Get the upload file name pattern of the given model. null if 
     * no file name pattern is prescribed. 
     */
    public static String getPattern( String model ) {
        try {
            return (String)getPreferences().get("upload."+model+"_pattern");
        }
        catch ( Exception e ) {
            return null;
        }
    }

   public static Vector getPreferences( String selectedmodel) {
      try {
            Vector input = new Vector();
			Vector output = new Vector();
   		    Hashtable input_table = getPreferences();
            // This key uses an underscore, "upload_<model>", unlike the dotted keys above. A
            // missing key gives an empty vector.
            String value = "upload_"+selectedmodel;
            if ( input_table.get(value) == null )
                return output;
            String inputs = (input_table.get(value)).toString().trim();
			input = StringUtil.toVector( inputs );
			for(int i=0;i < input.size();i++){
				String concat = input.elementAt(i).toString();
			    // Each element gets the key as a prefix, so for model "abc" an element "x" becomes
			    // "upload_abc_x".
			    output.addElement(value+"_"+concat);
			}
		 return output;
        }
        catch ( Exception e ) {
            // On failure the status line is ended with an error, and an empty vector is returned
            // instead of throwing.
            MenuUtil.stopWait( "unable to get preferences for filefilter" );
            MenuUtil.error( e );
			return new Vector(0);
        }
   }

      public static Vector getModels () {
         Vector privileges;
         try {
            privileges = Session.getPrivileges();
         }
         catch ( Exception e ) {
            return new Vector(0);
         }
         Vector models = new Vector(10);      
         for(int i=0;i < privileges.size();i++){
         	// Only privileges named "upload_<model>" count. The 7-character prefix is cut off, so
         	// "upload_parcels" yields "parcels", and the result is sorted.
         	if (privileges.elementAt(i).toString().startsWith( "upload_" )) 
         	{
             	String value = ((String)privileges.elementAt(i));
                models.add(value.substring(7));
         	}
         }
         SortVector.sort ( models );
         return models;
      }

     public static void setOption( String name, String value ) {
        if ( name == null ) 
            return;
        // A null value is stored as the empty string because Hashtable rejects nulls, and a null
        // name is ignored for the same reason.
        if ( value == null )
            value = "";
        options.put( name, value );
    }
    public static void initParams( String[] args ) {
        // Replaces the whole table, dropping any earlier setParam values, then hands it to
        // ArgumentUtil.setProxy.
        params = ArgumentUtil.getArguments( args );
        ArgumentUtil.setProxy( params );
    }
    public static String getParam( String param ) {
        return (String)params.get( param );
    }
    public static Hashtable getParams() {
        return params;
    }
    public static void setParam( String param, String value ) {
        params.put( param, value );
    }
}
