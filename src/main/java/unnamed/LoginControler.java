/*
 * Handles the login panel. init makes the login button the panel's default button, so Enter
 * triggers it. command_login connects Session with the typed server, user and password. On success
 * it switches the application panel's CardLayout to the checkupload card and then initialises
 * CheckUploadControler; on UploadException it only shows messages and leaves the login panel in
 * place.
 */
package unnamed;

import ch.infogrips.service.geoshop.upload.UploadException;

import java.awt.CardLayout;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginControler
{
    private static JPanel login_panel = (JPanel)MenuUtil.find("login_panel");
    private static JButton login_button = (JButton)MenuUtil.find("login_button");
    private static String server = null;

    public static void init ()
    {
        setLoginButtonEnabled();
    }

    public static void setLoginButtonEnabled ()
    {
        // getRootPane is non-null only once the panel sits inside a window, so init must run after
        // the panel has been added to one.
        login_panel.getRootPane().setDefaultButton(login_button);
    }

    public static void command_login(EventObject e)
    {
        String server = ((JTextField)MenuUtil.find("login_server")).getText();
        String user = ((JTextField)MenuUtil.find("login_user")).getText();
        String password = ((JPasswordField)MenuUtil.find("login_password")).getText();
        MenuUtil.startWait("connnecting to server " + server);
        try
        {
            Session.connect(server,user,password);
            MenuUtil.stopWait("connnected to server " + Session.getServer());
            // show the appli_panel's checkupload card
            JPanel appli_panel = (JPanel)MenuUtil.find("appli_panel");
            CardLayout cl = (CardLayout)(appli_panel.getLayout());
            // The card name must match the name under which the checkupload panel was added to
            // appli_panel, and validate lays the panel out again after the switch.
            cl.show(appli_panel, "checkupload");
            appli_panel.validate();

            //init other panels
            CheckUploadControler.init();
        }
        catch (UploadException ex)
        {
            MenuUtil.stopWait("unable to connect to server " + Session.getServer());
            MenuUtil.stopWait(ex.toString());
        }
    }
}
