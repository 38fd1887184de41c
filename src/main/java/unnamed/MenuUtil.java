/*
 * Status-bar and wait-cursor helpers built on the SwingEngine passed to init, which also caches
 * the root panel and the status label. Every other method dereferences these statics, so init must
 * run before any of them. startWait and stopWait come in pairs: the forms that take a message set
 * the status text and then switch the cursor on the root panel.
 */
package unnamed;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.alnetec.SwingEngine;

public class MenuUtil {
    private static SwingEngine root;
    private static JPanel root_panel;
    private static JLabel status_label;

    public static void init( SwingEngine root ) {
        MenuUtil.root = root;
        root_panel = (JPanel) root.find("root_panel");
        status_label = (JLabel)root.find("status_label");
    }
    public static JFrame getRootFrame() {
        return (JFrame)root.find( "root_frame" );
    }
    public static JPanel getRootPanel() {
        return (JPanel) root.find("root_panel");
    }

    public static Component find( String id ) {
	    return root.find( id );
    }
    public static void setStatus( String message ) {   
        status_label.setText(message);
    }

    public static void startWait () {
        root_panel.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
    }
    public static void startWait ( String message ) {
        // For example, startWait("saving") shows "saving, please wait ...", and a later
        // stopWait("saved") shows "saved.".
        setStatus( message + ", please wait ..." );
        startWait();
    }
    public static void stopWait () {
        root_panel.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

    }
    public static void stopWait ( String message ) {
        setStatus( message + "." );
        stopWait();
    }

    public static void error ( Exception e ) {
        e.printStackTrace();
    }
}
