/*
 * Runs the applet host end to end against a local test server given as its code base URL. It
 * checks that the login panel shows, with the server field filled from the code base's scheme and
 * host and the path dropped. It then logs in on the event thread and expects the login panel to
 * give way to the models view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import host.AppletHost;

public class AppletTest {
    @Test
    public void appletTakesTheServerFromTheCodeBaseAndLogsIn() throws Exception {
        TestServer server = new TestServer();
        try {
            AppletHost.main( new String[] { "http://" + server.address() + "/geoshop/" } );
            assertTrue( MenuUtil.find( "login_panel" ).isShowing() );
            assertEquals( "http://" + server.address(), ( (JTextField)MenuUtil.find( "login_server" ) ).getText() );

            // invokeAndWait returns only after the fields are filled and the click handler has run
            // on the event thread, so the checks below see the result.
            SwingUtilities.invokeAndWait( new Runnable() {
                public void run() {
                    ( (JTextField)MenuUtil.find( "login_user" ) ).setText( "demo" );
                    ( (JPasswordField)MenuUtil.find( "login_password" ) ).setText( "demo" );
                    ( (JButton)MenuUtil.find( "login_button" ) ).doClick();
                }
            } );
            assertFalse( MenuUtil.find( "login_panel" ).isShowing() );
            assertTrue( MenuUtil.find( "geoshop_models" ).isShowing() );
        }
        finally {
            // The server is stopped even when an assertion fails.
            server.server.stop( 0 );
        }
    }
}
