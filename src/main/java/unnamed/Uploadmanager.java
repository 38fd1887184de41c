/*
 * Program entry point. Command-line arguments are parsed into Session params, and "upload",
 * "delete" or "help", checked in that order, run one command without a window and exit. Otherwise
 * the interface is built from XML with SwingEngine, the login fields are filled from the "server",
 * "user", "passwd" and "password" arguments, and the main frame is shown.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.alnetec.SwingEngine;

public class Uploadmanager {

    public static class windowListener implements WindowListener {
	    public void windowActivated ( WindowEvent e ) {}
	    public void windowOpened ( WindowEvent e ) {}
	    /**
	     * Closing the window ends the session and leaves through the exit command, which
	     * disconnects again before calling System.exit.
	     */
	    public void windowClosing ( WindowEvent e ) {
            Session.disconnect();
            MenuControler.command_exit( null );
        }		
	    public void windowClosed ( WindowEvent e ) {}
	    public void windowIconified ( WindowEvent e ) {}
	    public void windowDeiconified ( WindowEvent e ) {}
	    public void windowDeactivated ( WindowEvent e ) {}
    }

    
    /**
     * Builds the window. MenuUtil.init comes right after the root XML is loaded, so later
     * MenuUtil.find calls resolve against this engine. The about dialog is built but not kept, and
     * MenuControler.command_show_about looks it up later by the id "about_frame".
     */
    public static void init () {
        /* ==============================================================
        * Important, otherwise only the language settings of
        * the host will be used in the application.
        * ============================================================== */
        Locale.setDefault( new Locale("en") );

        SwingEngine root = new SwingEngine( "gui/xml/root.xml" );
        MenuUtil.init( root );

        /* ==============================================================
        * Window setting for frame
        * ============================================================== */
        JFrame root_frame = (JFrame)root.getRootComponent();
        // Sends the close box through the listener above so the session is disconnected when the
        // window closes.
        root_frame.addWindowListener( new windowListener() );

        /* ==============================================================
        * Initialize the about dialog
        * ============================================================== */
        new SwingEngine( "gui/xml/about.xml" );

        /* ==============================================================
        * Set menu controler
        * ============================================================== */
        MenuControler.init();
        LoginControler.init();
    }

    public static void main( String[] args ) {
        try {
            Session.initParams( args );
            if ( Session.getParam("upload") != null ) {
                // The command's result becomes the exit status: 0 on success, 1 on failure.
                if ( CommandControler.command_upload() )
                    System.exit( 0 );
                else 
                    System.exit( 1 );
            }
            else if ( Session.getParam("delete") != null ) {
                if ( CommandControler.command_delete() )
                    System.exit( 0 );
                else 
                    System.exit( 1 );
            }
            else if ( Session.getParam("help") != null ) {
        		CommandControler.command_help();
                System.exit( 0 );
            }
            else {
                init();
                // These three widgets are made visible explicitly here, and the applet does not do
                // this.
                JMenuItem exiti= (JMenuItem)MenuUtil.find( "menu_bar_exit" );
				exiti.setVisible(true);
				JLabel serverl= (JLabel)MenuUtil.find( "login_server_label" );
				serverl.setVisible(true);
				JTextField serverf= (JTextField)MenuUtil.find("login_server");
				serverf.setVisible(true);
                String server = Session.getParam("server");
                if ( server != null )
                    ((JTextField)MenuUtil.find("login_server")).setText( server );
                String user = Session.getParam("user");
                if ( user != null )
                    ((JTextField)MenuUtil.find("login_user")).setText( user );
                String passwd = Session.getParam("passwd");
                if ( passwd != null )
                    ((JPasswordField)MenuUtil.find("login_password")).setText( passwd );
                // "password" is applied after "passwd", so when both are given "password" wins.
                String password = Session.getParam("password");
                if ( password != null )
                    ((JPasswordField)MenuUtil.find("login_password")).setText( password );
                /* ==============================================================
                 * Show frame
                 * ============================================================== */
                MenuUtil.getRootFrame().show();
            }
        }
        catch ( Exception exc ) {
            // Startup errors are only printed, and nothing else reports them.
            exc.printStackTrace();
        }
    }
}
