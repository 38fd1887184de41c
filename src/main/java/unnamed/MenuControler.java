/*
 * Menu command handlers that the user interface wires to events. Each handler looks its widgets up
 * by id through MenuUtil, so MenuUtil.init must have run first. The event argument is never read,
 * which lets window and applet code call command_exit with null.
 */
package unnamed;

import java.awt.CardLayout;
import java.util.EventObject;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class MenuControler {

    public static void init () {
    }

    public static void command_show_about ( EventObject e ) {
        JFrame about_frame = ( JFrame ) MenuUtil.find( "about_frame" );
        // Centers the about frame over the main window before showing it.
        about_frame.setLocationRelativeTo( MenuUtil.find( "root_frame" ) );
        about_frame.show();
    }

    public static void command_exit ( EventObject e ) {
        Session.disconnect();
        System.exit( 0 );
    }

    public static void command_logout ( EventObject e ) {
        String server = Session.getServer();
        MenuUtil.startWait( "disconnecting from server " + server );

        // When there is no connection, the wait just started is ended with a message, and neither
        // the disconnect nor the card switch happens.
        if ( Session.getServer() == null ) {
            MenuUtil.stopWait( "you are not connected to a server" );
            return;
        }

        Session.disconnect();

        JPanel appli_panel = (JPanel) MenuUtil.find("appli_panel");
        CardLayout cl = (CardLayout)(appli_panel.getLayout());
        // Brings the "login" card of the application panel to the front once the session has been
        // dropped.
        cl.show(appli_panel, "login");

        LoginControler.setLoginButtonEnabled();
        appli_panel.validate();
        MenuUtil.stopWait( "disconnected from server " + server );
    }
}
