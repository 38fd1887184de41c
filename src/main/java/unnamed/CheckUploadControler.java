/*
 * Drives the GeoShop check-and-upload screen, which has a table of models, a table of the selected
 * model's server files, and two text fields holding the local file path and the name the file will
 * get on the server. Each command_ handler brackets its work with MenuUtil.startWait and stopWait
 * and reports exceptions through MenuUtil.error. The selected model row gates every handler.
 * Selecting a model reloads the files table from Session.getFiles, and choosing a local file fills
 * both text fields. The check and upload commands then read the two fields, send the file through
 * Session.uploadFile and clear them.
 */
package unnamed;

import java.io.File;
import java.util.EventObject;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class CheckUploadControler
{
    /**
     * Chunk size passed to Session.uploadFile for both checking and uploading; the command-line
     * client uses the same default of 200000.
     */
    private static int buffer_size = 200000; // upload buffer size
    /**
     * The widgets are looked up by name once, when the class is first used, so the named
     * components must already be registered with MenuUtil by then.
     */
    private static JTable geoshop_models = (JTable)MenuUtil.find("geoshop_models");
    private static JTable geoshop_files = (JTable)MenuUtil.find("geoshop_files");
    private static JTextField local_file =
        (JTextField)MenuUtil.find("local_file");
    private static JTextField upload_file =
    (JTextField)MenuUtil.find("upload_file");

    public static String getSelectedGeoShopModel()
    {
        // The selected row indexes the models table data, whose entries are cast straight to
        // String, so each model entry is expected to be a single string.
        int index = geoshop_models.getSelectedRow();
        if (index<0)
            return null;

        return (String) SwingUtil.getTableData(geoshop_models).
                         elementAt(index);
    }

    public static String getSelectedGeoShopFile()
    {
        // A file only counts as selected while a model is selected as well.
        if (getSelectedGeoShopModel() == null)
            return null;
        //if the table is empty
        // getSelectedRow returns -1!
        int index = geoshop_files.getSelectedRow();
        if (index<0)
            return null;
        // Each files-table row is a Vector whose first element is the file name.
        Vector row =
            ((Vector)SwingUtil.getTableData(geoshop_files).
             elementAt(index));
        return (String) row.elementAt(0);
    }

    // return the valid upload filename according with the choosen model
    // (and its import format)
    public static String getUploadFilename(String filename)
    {
        // Uses the model's import format as the extension: with format itf, survey.dat becomes
        // survey.itf; with no model or no format the name passes through unchanged.
        String selectedmodel = getSelectedGeoShopModel();
        if (selectedmodel == null)
            return filename;
        String format = Session.getFormat(selectedmodel);
        if (format != null)
            return FileUtil.replaceExtension(filename,format);
        return filename;
    }

    // return the valid geoshop filename according with the choosen model
    // (and its geoshop format)
    public static String getGeoShopFilename(String filename)
    {
        String selectedmodel = getSelectedGeoShopModel();
        if (selectedmodel == null)
            return filename;
        // Unlike getUploadFilename, the extension is always itf rather than the model's format;
        // command_upload_local_file compares this name against the server listing.
        return FileUtil.replaceExtension(filename,"itf");
    }

    public static void init()
    {
    	// Reloads the models table, empties the files table and clears both text fields, so no
    	// selection from before a new login survives.
    	SwingUtil.setTableData(geoshop_models,Session.getModels());
    	SwingUtil.setTableData(geoshop_files,new Vector(0));
        local_file.setText(null);
        upload_file.setText(null);
    }

    public static void command_select_geoshop_model (EventObject e)
    {
        try
        {
            MenuUtil.startWait("getting files from server " + Session.getServer());
            String model = getSelectedGeoShopModel();
            if (model == null)
            {
                MenuUtil.stopWait("no model selected");
            }
            else
            {
            	// Clearing both text fields means a local file picked for another model has to be
            	// chosen again.
            	SwingUtil.setTableData(geoshop_files,Session.getFiles(model));
                local_file.setText(null);
                upload_file.setText(null);
                MenuUtil.stopWait("files refreshed for " + model);
            }
        }
        catch(Exception ex)
        {
            MenuUtil.stopWait("unable to load files from GeoShop");
            MenuUtil.error(ex);
        }
    }

    public static void command_refresh_geoshop_files (EventObject e)
    {
        try
        {
            MenuUtil.startWait("refreshing GeoShop files");
            String model = getSelectedGeoShopModel();
            if (model == null)
            {
                MenuUtil.stopWait("no model selected");
            }
            else
            {
                MenuUtil.startWait("refreshing GeoShop files from model "  + model);
                SwingUtil.setTableData(geoshop_files,Session.getFiles(model));
                MenuUtil.stopWait("GeoShop files from model " + model + " refreshed");
            }
        }
        catch(Exception ex)
        {
            MenuUtil.stopWait("unable to refresh GeoShop files");
            MenuUtil.error(ex);
        }
    }

    public static void command_delete_geoshop_file (EventObject e)
    {
        try
        {
            MenuUtil.startWait("deleting file from GeoShop");
            String model = getSelectedGeoShopModel();
            if (model == null)
            {
                MenuUtil.stopWait("no model selected");
            }
            else
            {
                String filename = getSelectedGeoShopFile();
                if (filename == null)
                {
                    MenuUtil.stopWait("no file selected");
                }
                else
                {
                    // Only an explicit "Yes" deletes; "No" or closing the dialog aborts.
                    if (JOptionPane.showConfirmDialog(
                        MenuUtil.find("root_frame") ,
                        "delete " + filename + " from GeoShop model " + model + " ?",
                        "Delete",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                    {
                        MenuUtil.stopWait("delete aborted by user");
                    }
                    else
                    {
                        MenuUtil.startWait("deleting file " + filename + " from GeoShop model " + model);
                        // After the server delete, the files table is reloaded by re-running the
                        // model-selection handler, which posts its own wait messages before the
                        // final one below.
                        Session.deleteFile(model,filename);
                        command_select_geoshop_model(e);
                        upload_file.setText(null);
                        MenuUtil.stopWait("file " + filename + " deleted from GeoShop model " + model);
                    }
                }
            }
        }
        catch(Exception ex)
        {
            MenuUtil.stopWait("unable to delete file from GeoShop");
            MenuUtil.error(ex);
        }
    }

    public static void command_select_geoshop_file (EventObject e)
    {
        try
        {
            MenuUtil.startWait("selecting geoshop file");
            String model = getSelectedGeoShopModel();
            if (model == null)
            {
                MenuUtil.stopWait("no data model selected");
            }
            else
            {
                MenuUtil.startWait("selecting geoshop file for model " + model);
                String filename = getSelectedGeoShopFile();
                if (filename == null)
                {
                    MenuUtil.stopWait("no geoshop file selected");
                }
                else
                {
                    // The text is trimmed, so a field holding only spaces counts as empty and the
                    // upload name is left alone.
                    String local_filename = local_file.getText().trim();
                    // if a local file has already been selected :
                    if (!local_filename.equals(""))
                        // update the upload filename according with the geoshop filename
                        upload_file.setText(getUploadFilename(filename));
                    MenuUtil.stopWait("geoshop file " + filename + " selected");
                }
            }
        }
        catch(Exception ex)
        {
            MenuUtil.error(ex);
        }
    }

    public static void command_select_local_file (EventObject e)
    {
        try
        {
            MenuUtil.startWait("selecting local file");
            String selectedmodel = getSelectedGeoShopModel();
            if (selectedmodel == null)
            {
                MenuUtil.stopWait("no data model selected");
            }
            else
            {
                MenuUtil.startWait("selecting local file for model " + selectedmodel);
                // The chooser opens in the model's data directory, and the default filters are
                // removed first so the user cannot switch away from the model's extensions.
                JFileChooser browse = new JFileChooser(Session.getDataDir(selectedmodel));
                Vector extensions = Session.getExtensions(selectedmodel);
                // Disable the old filters
                FileFilter[] allff = browse.getChoosableFileFilters();
                for (int i=0; i<allff.length; i++)
                    browse.removeChoosableFileFilter(allff[i]);
                // The model name becomes the filter description, and passing true appends the
                // extension list: model A with extensions itf and xtf is shown as A (*.itf,
                // *.xtf).
                ExtensionFileFilter ff = new ExtensionFileFilter(selectedmodel, true,
                    (String[]) extensions.toArray(new String[0]));
                browse.setFileFilter(ff);
                File file = null;
                if (browse.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
                    file = browse.getSelectedFile();
                if (file != null)
                {
                    local_file.setText(file.getPath());
                    // take the uploadfilename from the local filename
                    // (but get rid the extension (if any) according with the filefilter)
                    // keep only valid parts of the filename if pattern is defined for the model
                    String pattern = Session.getPattern(selectedmodel);
                    // With a pattern such as [0-9]+, the name map_1234_v2.dat is cut to its first
                    // match 1234, which getUploadFilename turns into 1234.itf for format itf; if
                    // the pattern does not match, the whole name is kept.
                    String upload_filename = file.getName();
                    if (pattern != null)
                    {
                        Pattern p = Pattern.compile(pattern);
                        Matcher m = p.matcher(upload_filename);
                        if (m.find())
                            upload_filename = m.group();
                    }
                    upload_file.setText(getUploadFilename(upload_filename));
                    MenuUtil.stopWait("local file " + file.getPath() + " selected");
                }
                else
                {
                    // Cancelling the chooser clears both fields and so drops any earlier
                    // selection.
                    local_file.setText(null);
                    upload_file.setText(null);
                    MenuUtil.stopWait("no local file selected");
                }
            }
        }
        catch(Exception ex)
        {
            MenuUtil.stopWait("unable to select local file");
            MenuUtil.error(ex);
        }
    }
    public static void command_check_local_file (EventObject e)
    {
        try
        {
            MenuUtil.startWait("checking file");
            String selectedmodel = getSelectedGeoShopModel();
            if (selectedmodel == null)
            {
                MenuUtil.stopWait("no data model selected");
            }
            else
            {
                String local_filename = local_file.getText().trim();
                if (local_filename.equals(""))
                {
                    MenuUtil.stopWait("no local file selected");
                }
                else
                {
                    // A check uploads under the server name with a check_ prefix, so comparing
                    // against check_ alone detects an empty upload field.
                    String upload_filename = "check_" + upload_file.getText().trim();
                    if (upload_filename.equals("check_"))
                    {
                        MenuUtil.stopWait("no upload filename selected");
                    }
                    else
                    {
                        MenuUtil.startWait("sending local file "+local_filename+" to GeoShop for checking");
                        // Unlike a real upload, a check sends the file without testing that it
                        // exists locally and without asking for confirmation.
                        Session.uploadFile(local_filename,upload_filename,buffer_size);
                        local_file.setText(null);
                        upload_file.setText(null);
                        MenuUtil.stopWait("local file was sent to GeoShop as " + upload_filename + " for checking, you will receive an email with the checker .log file");
                    }
                }
            }
        }
        catch(Exception ex)
        {
            MenuUtil.stopWait("unable to send file to GeoShop");
            MenuUtil.error(ex);
        }
    }
    public static void command_upload_local_file (EventObject e)
    {
        try
        {
            MenuUtil.startWait("uploading file to GeoShop");
            String selectedmodel = getSelectedGeoShopModel();
            if (selectedmodel == null)
            {
                MenuUtil.stopWait("no data model selected");
            }
            else
            {
                String local_filename = local_file.getText().trim();
                if (local_filename.equals(""))
                {
                    MenuUtil.stopWait("no local file selected");
                }
                else
                {
                    String upload_filename = upload_file.getText().trim();
                    if (upload_filename.equals(""))
                    {
                        MenuUtil.stopWait("no upload filename selected");
                    }
                    else
                    {
                        // The local path must name an existing regular file before the server is
                        // contacted.
                        if (! FileUtil.fileExists(local_filename))
                        {
                            MenuUtil.stopWait("local file " + local_filename + " not found");
                        }
                        else
                        {
                            // The server listing is fetched fresh instead of being read from the
                            // table, and the upload name is first converted to its itf form for
                            // the comparison.
                            Vector files = Session.getFiles(selectedmodel);
                            String geoshop_filename =
                                getGeoShopFilename(upload_filename);
                            boolean found = false;
                            for (int i=0;i<files.size();i++)
                            {
                                String file = (String) ((Vector)files.elementAt(i)).elementAt(0);
                                // Names are compared ignoring case, so DATA.ITF on the server
                                // counts as an existing data.itf and the overwrite prompt is
                                // shown.
                                if (file.toLowerCase().equals(geoshop_filename.toLowerCase()))
                                    {
                                    found = true;
                                    break;
                                }
                            }
                            // The user must confirm either way, as overwrite or create; "No" or
                            // closing the dialog aborts.
                            if (found)
                            {
                                if (JOptionPane.showConfirmDialog(
                                    MenuUtil.find("root_frame") ,
                                    "overwrite " + geoshop_filename + " in GeoShop model " + selectedmodel + " ?" ,
                                    "Upload",
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                                {
                                    MenuUtil.stopWait("upload aborted by user");
                                    // Returning here skips the upload and leaves both text fields
                                    // filled; the wait indicator was already stopped on the line
                                    // above.
                                    return;
                                }
                            }
                            else
                            {
                                if (JOptionPane.showConfirmDialog(
                                MenuUtil.find("root_frame") ,
                                    "create " + geoshop_filename + " in GeoShop model " + selectedmodel + " ?" ,
                                    "Upload",
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                                {
                                    MenuUtil.stopWait("upload aborted by user");
                                    return;
                                }
                            }
                            MenuUtil.startWait("uploading local file " +
                                local_filename + " to GeoShop");
                            // The file is sent under the upload-field name, not under the itf name
                            // shown in the confirmation prompt.
                            Session.uploadFile(local_filename,upload_filename,buffer_size);
                            local_file.setText(null);
                            upload_file.setText(null);
                            MenuUtil.stopWait("local file " + local_filename + " uploaded to GeoShop as " + upload_filename);
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
            MenuUtil.stopWait("unable to upload file to GeoShop");
            MenuUtil.error(ex);
        }
    }
}
