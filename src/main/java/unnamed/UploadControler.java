/*
 * Handlers for the upload screen. One list holds the models the user may upload to, the other the
 * files stored on the server for the selected model, and a text field shows the chosen local file.
 * Commands set a wait status first and end it with stopWait on their normal and early-return
 * paths. A local file is picked with a file chooser and kept as a full path, then read whole and
 * sent under its name, with the extension replaced when the model has a format.
 */
package unnamed;

import java.io.File;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;

public class UploadControler {

    /**
     * Full path of the chosen local file. The text field holds only its name, and the two are set
     * and cleared together.
     */
    private static String path = null;

    /**
     * These lookups run when the class is first used, so MenuUtil.init must have run before then.
     */
    private static JComboBox upload_model = (JComboBox)MenuUtil.find("upload_model");
    private static JTextField upload_file = (JTextField)MenuUtil.find("upload_file");

    private static JList geoshop_models = (JList)MenuUtil.find("geoshop_models");
    private static JList geoshop_files = (JList)MenuUtil.find("geoshop_files");


    public static String getSelectedGeoShopModel() {
        int index = geoshop_models.getSelectedIndex();
        if ( index < 0 )
            return null;
        return geoshop_models.getModel().getElementAt(index).toString();
    }

    public static String getSelectedGeoShopFile() {
        // A server file counts as selected only while a model is selected too.
        if ( getSelectedGeoShopModel() == null )
            return null;
        int index = geoshop_files.getSelectedIndex();
        if ( index < 0 )
            return null;
        return geoshop_files.getModel().getElementAt(index).toString();
    }

    public static void init() {
        // The model list comes from the user's "upload_" privileges, and the file list stays empty
        // until a model is picked.
        geoshop_models.setListData( Session.getModels() );
        geoshop_files.setListData( new Vector(0) );
    }

    public static void command_select_upload_file ( EventObject e ) {
        try {
            MenuUtil.startWait( "selecting input file" );

            String model;
            if ( (model = getSelectedGeoShopModel() ) == null ) {
                MenuUtil.stopWait( "no data model selected" );
                return;
            }

            MenuUtil.startWait( "selecting input file for model " + model );
            // Opens in the model's data directory. A null directory from Session.getDataDir leaves
            // the chooser at its default directory.
            JFileChooser browse = new JFileChooser( Session.getDataDir( model ) );
            File file = null;
            if ( browse.showOpenDialog( null ) == JFileChooser.APPROVE_OPTION )
                file = browse.getSelectedFile();
            if ( file != null ) {
                String filename = file.getName();
                path=file.getPath();
                upload_file.setText ( filename );
                MenuUtil.stopWait( "input file " + filename + " selected" );
            }
            else { 
                // Cancelling the dialog clears any earlier choice, so a later upload reports that
                // no file is selected.
                upload_file.setText ( null );
                path = null;
                MenuUtil.stopWait( "no input file selected" );
            }
        }
        catch ( Exception ex ) {
            MenuUtil.error( ex );
        }
    }

    public static void command_upload_file( EventObject e ) {
        try {
            MenuUtil.startWait( "uploading file to GeoShop" );

            // Selected model
            String selectedmodel;
            if ( ( selectedmodel = getSelectedGeoShopModel() ) == null ) {
                MenuUtil.stopWait( "no data model selected" );
                return;
            }

            // Selected file
            String filename = upload_file.getText();
            // path is what actually gets uploaded. The field text is used only in messages and to
            // build the upload name.
            if ( filename == null || path == null ) {
                MenuUtil.stopWait( "no input file selected" );
                return;
            }

            MenuUtil.startWait( "uploading file " + filename + " to GeoShop" );

            // Rename the file to the model's upload format if one is set
            byte[] filecontent = Library.getFileBuffer(path);
            // The file has been read whole, and its length is passed below as the chunk size, so
            // Session.uploadFile sends it as a single chunk followed by the closing call.
            String format;
            format = Session.getFormat( selectedmodel );
            String filename2 = filename;
            // When a format is set, the upload name takes that format as its extension, and the
            // final status reports both names.
            if ( format != null ) 
                filename2 = FileUtil.replaceExtension( filename, format );
             // A failed upload keeps the selection and says so.
             if ( !Session.uploadFile( path, filename2, filecontent.length ) ) {
                 MenuUtil.stopWait( "unable to upload file to GeoShop" );
                 return;
             }
       

            // Cleanup
            upload_file.setText( null );
            // The selection is cleared only after a successful upload.
            path=null;

        // Notification message
        MenuUtil.stopWait( "file " + filename + " uploaded to GeoShop as " + filename2 );
        }
        catch ( Exception ex ) {
            MenuUtil.stopWait( "unable to upload file to GeoShop" );
            MenuUtil.error( ex );
        }
    }

     public static void command_select_geoshop_model ( EventObject e ) {
        try {
            MenuUtil.startWait( "getting files from server " + Session.getServer() );
            String model;

            // Model selected
            if ( ( model = getSelectedGeoShopModel() ) == null ) {
                MenuUtil.stopWait( "no model selected" );
                return;
            }


            // Get file List
            geoshop_files.setListData( Session.getFiles( model ) );

            // Notification message
            MenuUtil.stopWait( "files refreshed for " + model );
        }
        catch ( Exception ex ) {
            MenuUtil.stopWait( "unable to load files from GeoShop" );
            MenuUtil.error( ex );
        }
    }


    public static void command_refresh_geoshop_file( EventObject e ) {
        try {
            MenuUtil.startWait( "refreshing GeoShop files" );

            // Model selected
            String model;
            if ( ( model = getSelectedGeoShopModel() ) == null ) {
                MenuUtil.stopWait( "no model selected" );
                return;
            }

            MenuUtil.startWait( "refreshing GeoShop files from model " + model );

            // Get file list
            geoshop_files.setListData( Session.getFiles( model ) );

            MenuUtil.stopWait( "GeoShop files from model " + model + " refreshed" );
        }
        catch ( Exception ex ) {
            MenuUtil.stopWait( "unable to refresh GeoShop files" );
            MenuUtil.error( ex );
        }
    }

    public static void command_delete_geoshop_file( EventObject e ) {
        try {
            MenuUtil.startWait( "deleting file from GeoShop" );

            // Model selected
            String model;
            if ( ( model = getSelectedGeoShopModel() ) == null ) {
                MenuUtil.stopWait( "no model selected" );
                return;
            }

            // File selected
            String filename;
            if ( ( filename = getSelectedGeoShopFile() ) == null ) {
                MenuUtil.stopWait( "no file selected" );
                return;
            }

            MenuUtil.startWait( "deleting file " + filename + " from GeoShop model " + model );
            Session.deleteFile( model, filename );
            // Reloads the file list. That call sets its own status, which the delete message below
            // then replaces.
            command_select_geoshop_model( e );
            // Notification message
            MenuUtil.stopWait( "file " + filename + " deleted from GeoShop model " + model );
        }
        catch ( Exception ex ) {
            MenuUtil.stopWait( "unable to delete file from GeoShop" );
            MenuUtil.error( ex );
        }
    }

}
