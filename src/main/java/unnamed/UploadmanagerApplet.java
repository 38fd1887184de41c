/*
 * Runs the same interface inside an applet. init builds the interface from XML, puts the menu bar
 * and root panel into the applet and derives a default server from the code base. start runs init
 * again and then fills the login fields from the params. destroy ends the session and exits
 * through the exit command.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JApplet;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.alnetec.SwingEngine;

public class UploadmanagerApplet extends JApplet {
	public String getAppletInfo() {
		return "Name: Example GeoShop Uploadmanager\r\n" +
			   "Author: Jane Doe, John Roe";
	}

	public void start () {
        try {
            // start calls init itself, so each start builds the interface anew before the login
            // fields are filled.
            init();

            String server = Session.getParam("server");
            if ( server != null )
                ((JTextField)MenuUtil.find("login_server")).setText( server );
            String user = Session.getParam("user");
            if ( user != null )
                ((JTextField)MenuUtil.find("login_user")).setText( user );
            String passwd = Session.getParam("passwd");
            if ( passwd != null )
                ((JPasswordField)MenuUtil.find("login_password")).setText( passwd );
            // As in the desktop entry point, "password" overrides "passwd" when both are set.
            String password = Session.getParam("password");
            if ( password != null )
                ((JPasswordField)MenuUtil.find("login_password")).setText( password );

            /* ==============================================================
             * Show panel
             * ============================================================== */
            MenuUtil.getRootPanel().show();
        }
        catch ( Exception exc ) {
            exc.printStackTrace();
        }
	}

	public void stop () {
	}

	/**
	 * command_exit disconnects once more and then calls System.exit.
	 */
	public void destroy () {
        Session.disconnect();
        MenuControler.command_exit( null );
	}

	public void init () {
        setLayout( new BorderLayout() );

        System.out.println( ">>> codeBase is " + getCodeBase() );

        SwingEngine root = new SwingEngine( "gui/xml/root.xml" );
        MenuUtil.init( root );   

        /* ==============================================================
        * Window setting for panel
        * ============================================================== */
        JPanel root_panel = MenuUtil.getRootPanel();

        /* ==============================================================
         * Initialize the about dialog
         * ============================================================== */
        new SwingEngine( "gui/xml/about.xml" );

        /* ==============================================================
         * Insert menu bar
         * ============================================================== */
        JMenuBar menu_bar = (JMenuBar)MenuUtil.find("menu_bar");
        // The menu bar defined in the XML is attached to the applet instead of a frame.
        setJMenuBar(menu_bar);

        /* ==============================================================
         * Get server name as default
         * ============================================================== */
        try {
            // The server default is the code base cut just before the last occurrence of the
            // searched path segment, so everything from that segment onwards is dropped.
            String codeBase = getCodeBase().toString();
            // When the segment is absent, lastIndexOf returns -1 and substring throws, and the
            // catch leaves "server" unset.
            Session.setParam("server", codeBase.substring(0, codeBase.lastIndexOf("/geoshop")) );
        }
        catch ( Exception e ) {
        }

        /* ==============================================================
         * Set menu controler
         * ============================================================== */
        MenuControler.init();
        LoginControler.init();

        /* ==============================================================
         * Add root panel
         * ============================================================== */
        add( "Center", root_panel );
	}
}
