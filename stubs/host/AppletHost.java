// Stand-in for a browser's applet host, which no registry serves for this JDK: gives
// UploadmanagerApplet a code base, calls init() and start() as a browser does, shows it in a
// frame, and calls stop() and destroy() when that frame is closed.
// Usage: java -cp target/uploadmanager.jar host.AppletHost CODEBASE
package host;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JFrame;

import unnamed.UploadmanagerApplet;

public class AppletHost implements AppletStub {
    private final URL codeBase;
    private boolean active;

    public AppletHost( URL codeBase ) {
        this.codeBase = codeBase;
    }

    public static void main( String[] args ) throws Exception {
        final AppletHost host = new AppletHost( new URL( args[0] ) );
        final UploadmanagerApplet applet = new UploadmanagerApplet();
        applet.setStub( host );
        applet.init();
        applet.start();
        host.active = true;
        JFrame frame = new JFrame( "Uploadmanager" );
        frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
        frame.addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
                host.active = false;
                applet.stop();
                applet.destroy();
            }
        } );
        frame.getContentPane().add( applet );
        frame.setSize( 700, 530 );
        frame.setVisible( true );
    }

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        return codeBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter( String name ) {
        // Always null here, where a browser would return the page's param values.
        return null;
    }

    public AppletContext getAppletContext() {
        // Null here, where a browser supplies an applet context.
        return null;
    }

    public void appletResize( int width, int height ) {
    }
}
