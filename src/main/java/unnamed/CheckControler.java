/*
 * Backs a check form made of a combo box listing the session's models and a text field showing the
 * chosen file; both widgets are fetched by name from MenuUtil when the class loads. init fills the
 * combo from Session.getModels and clears the field and the stored path. command_select_check_file
 * opens a chooser at the selected model's data directory and remembers the file's full path.
 * command_check reads that file into a byte buffer and passes it to Session.checkFile. The static
 * path is shared between these calls, so a check needs a file selection made since the last init.
 */
package unnamed;

import java.io.File;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class CheckControler
{
    /**
     * Full path of the chosen file; null until a file is picked and again after init, and
     * command_check refuses to send while it is null.
     */
    private static String path=null;
    private static JComboBox check_model = (JComboBox)MenuUtil.find("check_model");
    private static JTextField check_file = (JTextField)MenuUtil.find("check_file");

    public static String getSelectedCheckModel()
    {
        // getSelectedIndex is -1 when nothing is selected or the combo is empty, and that case
        // maps to null.
        int index = check_model.getSelectedIndex();
        if (index<0)
            return null;
        return check_model.getModel().getElementAt(index).toString();
    }

    public static void init()
    {
        Vector models = Session.getModels();
        check_model.removeAllItems();
        for (int i=0; i<models.size(); i++)
            check_model.addItem((String)models.elementAt(i));
        check_file.setText("");
        path = null;
    }

    public static void command_select_check_file (EventObject e)
    {
        try
        {
            MenuUtil.startWait("selecting file");
            String selectedmodel = getSelectedCheckModel();
            if (selectedmodel == null)
            {
                MenuUtil.stopWait("no model selected");
            }
            JFileChooser browser = new JFileChooser(Session.getDataDir(selectedmodel));
            File file = null;
            if (browser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
                file = browser.getSelectedFile();
            if (file != null)
            {
                String filename = file.getName();
                // The full path is kept for reading the file, while only the short name is shown
                // in the text field.
                path = file.getPath();
                check_file.setText(filename);
                MenuUtil.stopWait("file " + filename + " selected");
            }
            else
            {
                MenuUtil.stopWait("no file selected");
            }
        }
        catch(Exception ex)
        {
            MenuUtil.stopWait("unable to select file");
            MenuUtil.error(ex);
        }
    }
    public static void command_check (EventObject e)
    {
        try
        {

            String selectedmodel = getSelectedCheckModel();
            if (selectedmodel == null)
            {
                MenuUtil.stopWait("no model selected");
            }
            else
            {
                String filename = check_file.getText();
                if ((filename != null) && (path != null))
                {
                    MenuUtil.startWait("sending file " + path + " to checker");
                    System.out.println(">>> path is " +path);
                    String format = Session.getFormat(selectedmodel);
                    // The model's format replaces the extension, so data.xtf with format itf is
                    // sent as data.itf; with no format the name is kept as shown.
                    if (format != null)
                        filename = FileUtil.replaceExtension(filename,format);
                    // The whole file is read into memory first, and the server receives the
                    // renamed short name, not the local path.
                    Session.checkFile(filename,Library.getFileBuffer(path));
                    MenuUtil.stopWait("check is proceeding, you'll receive an e-mail including the log-file");
                }
                else
                {
                    MenuUtil.stopWait("no file selected");
                }
            }
        }
        catch(Exception ex)
        {
            MenuUtil.stopWait("No File selected or the selected File is empty");
            MenuUtil.error(ex);
        }
    }
}
