/*
 * List-based variant of the GeoShop file screen, with one list of models and one list of the
 * selected model's files, both found by name through MenuUtil. init loads the models. Selecting a
 * model fetches its files from Session.getFiles. Deleting removes the selected file on the server
 * and then reloads the list by calling the model-selection handler. Failures are reported through
 * MenuUtil.stopWait and MenuUtil.error.
 */
package unnamed;

import java.util.EventObject;

import javax.swing.JList;

public class FilesControler
{
    private static JList geoshop_models = (JList)MenuUtil.find("geoshop_models");
    private static JList geoshop_files = (JList)MenuUtil.find("geoshop_files");

    public static String getSelectedGeoShopModel()
    {
        int index = geoshop_models.getSelectedIndex();
        if (index<0)
            return null;
        return geoshop_models.getModel().getElementAt(index).toString();
    }

    public static String getSelectedGeoShopFile()
    {
        // A file counts as selected only while a model is selected too.
        if (getSelectedGeoShopModel() == null)
            return null;
        int index = geoshop_files.getSelectedIndex();
        if (index<0)
            return null;
        return geoshop_files.getModel().getElementAt(index).toString();
    }

    public static void init()
    {
        geoshop_models.setListData(Session.getModels());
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
                // setListData replaces the whole list, so any earlier file selection is lost.
                geoshop_files.setListData(Session.getFiles(model));
                MenuUtil.stopWait("files refreshed for " + model);
            }
        }
        catch(Exception ex)
        {
            MenuUtil.stopWait("unable to load files from GeoShop");
            MenuUtil.error(ex);
        }
    }

    public static void command_delete_geoshop_file (EventObject e)
    {
        try
        {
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
                    MenuUtil.startWait("deleting file " + filename + " from model " + model);
                    Session.deleteFile(model,filename);
                    // Re-running the selection handler refreshes the file list from the server so
                    // the deleted entry disappears; no confirmation is asked before the delete.
                    command_select_geoshop_model(e);
                    MenuUtil.stopWait("file " + filename + " deleted");
                }
            }
        }
        catch(Exception ex)
        {
            MenuUtil.stopWait("unable to delete file");
            MenuUtil.error(ex);
        }
    }
}
