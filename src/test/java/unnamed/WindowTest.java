/*
 * Runs one end-to-end session against the application window. start() launches Uploadmanager
 * against a fresh TestServer with a wrong password. The lettered tests then log in, pick models
 * and files, upload, check, delete, log out and exit. All tests share one window and one server
 * folder, and each depends on the state the earlier ones left, which is why the class fixes name
 * order. A button whose handler opens no dialog is pressed through edt(), which waits for the
 * handler. One that opens a modal dialog is pressed through later(), and the test thread then
 * finds that dialog with dialogWith() and answers it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Drives the window as a user does, in the order of the methods' names.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class WindowTest {
    private static TestServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new TestServer();
        // a_ expects these three values in the login fields, and b_ expects the password "wrong"
        // to be refused before it types "demo".
        Uploadmanager.main( new String[] { "-server", server.address(), "-user", "demo", "-password", "wrong" } );
    }

    @AfterClass
    public static void stop() {
        // stop(0) closes the listener without waiting for exchanges still in progress.
        server.server.stop( 0 );
    }

    @Test
    public void a_startShowsTheLoginCard() {
        assertTrue( MenuUtil.getRootFrame().isShowing() );
        assertTrue( find( "login_panel" ).isShowing() );
        // The exit item is tested with isVisible rather than isShowing, because an item inside a
        // menu that is not open is not showing.
        assertTrue( find( "login_server" ).isShowing() && find( "menu_bar_exit" ).isVisible() );
        assertEquals( server.address(), ( (JTextField)find( "login_server" ) ).getText() );
        assertEquals( "demo", ( (JTextField)find( "login_user" ) ).getText() );
        assertEquals( "wrong", new String( ( (JPasswordField)find( "login_password" ) ).getPassword() ) );
    }

    @Test
    public void b_loginRefusedThenAccepted() throws Exception {
        // The assertions right after click assume the login handler finishes inside doClick, since
        // click waits only for that event-thread task.
        click( (AbstractButton)find( "login_button" ) );
        assertTrue( find( "login_panel" ).isShowing() );
        assertTrue( status(), status().contains( "login refused" ) );

        edt( new Runnable() {
            public void run() {
                ( (JPasswordField)find( "login_password" ) ).setText( "demo" );
            }
        } );
        click( (AbstractButton)find( "login_button" ) );
        assertTrue( find( "geoshop_models" ).isShowing() );
        // Vector equals any List with the same elements in order, so this compares the model
        // table's contents with av and bb; av is also the server folder that c_ reads files from.
        assertEquals( Arrays.asList( "av", "bb" ), SwingUtil.getTableData( table( "geoshop_models" ) ) );
    }

    @Test
    public void c_selectModelThenRefresh() throws Exception {
        selectRow( "geoshop_models", 0 );
        // Each row is a Vector of cells whose first two are name and size; the size is compared as
        // the decimal text of the file's length on disk, so the check holds whatever the sample
        // file contains.
        Vector files = SwingUtil.getTableData( table( "geoshop_files" ) );
        assertEquals( Arrays.asList( "parcels_2025.dxf", "" + server.file( "av/parcels_2025.dxf" ).length() ),
            ( (Vector)files.elementAt( 0 ) ).subList( 0, 2 ) );
        // Sorted by name, parcels_2025.dxf comes before parcels_2025.itf, which d_ then selects as
        // row 1.
        assertEquals( 2, files.size() );

        // A file written straight into the server folder only shows up once Refresh lists the
        // model again; its single byte of content does not matter.
        Files.write( server.file( "av/parcels_2027.itf" ).toPath(), new byte[] { 1 } );
        click( button( "Refresh" ) );
        assertEquals( 3, table( "geoshop_files" ).getRowCount() );
    }

    @Test
    public void d_chooseLocalFileThenServerFile() throws Exception {
        // The second argument is the folder the chooser must open in; choosing parcels_2026.itf
        // must put just its name into upload_file.
        chooseLocalFile( new File( "stubs/local/av/parcels_2026.itf" ), new File( "stubs/local/av" ) );
        assertEquals( "parcels_2026.itf", text( "upload_file" ) );
        // Selecting a server file replaces that name, so the upload in e_ targets parcels_2025.itf
        // while the local parcels_2026.itf stays the source.
        selectRow( "geoshop_files", 1 );
        assertEquals( "parcels_2025.itf", text( "upload_file" ) );
    }

    @Test
    public void e_uploadAsksAndNoAborts() throws Exception {
        click( button( "Upload" ), JOptionPane.NO_OPTION );
        assertTrue( status(), status().contains( "aborted" ) );
        // Closing the dialog without an answer must upload nothing either.
        click( button( "Upload" ), JOptionPane.CLOSED_OPTION );
        assertFalse( server.file( "upload/parcels_2025.itf" ).exists() );

        // With YES the local file is sent under the server file's name, so the received bytes must
        // equal it exactly.
        click( button( "Upload" ), JOptionPane.YES_OPTION );
        assertArrayEquals( Files.readAllBytes( new File( "stubs/local/av/parcels_2026.itf" ).toPath() ),
            Files.readAllBytes( server.file( "upload/parcels_2025.itf" ).toPath() ) );
    }

    @Test
    public void f_patternAndFormatThenCheck() throws Exception {
        // After switching to model bb, the local name lake_2031_final.xml must appear as
        // lake_2031.itf, so the name in upload_file is derived from the local one rather than
        // copied.
        selectRow( "geoshop_models", 1 );
        File local = new File( "stubs/local/lake_2031_final.xml" );
        chooseLocalFile( local, new File( "stubs/local" ) );
        assertEquals( "lake_2031.itf", text( "upload_file" ) );
        // Check is pressed without a dialog answer; its bytes must arrive under upload/ named
        // check_ plus the name shown.
        click( button( "Check" ) );
        assertArrayEquals( Files.readAllBytes( local.toPath() ),
            Files.readAllBytes( server.file( "upload/check_lake_2031.itf" ).toPath() ) );
    }

    @Test
    public void g_deleteAsksThenRemoves() throws Exception {
        selectRow( "geoshop_models", 0 );
        selectRow( "geoshop_files", 0 );
        // Closing the confirm dialog must count as abort and leave the file on the server.
        click( button( "Delete" ), JOptionPane.CLOSED_OPTION );
        assertTrue( status(), status().contains( "aborted" ) );
        assertTrue( server.file( "av/parcels_2025.dxf" ).exists() );
        click( button( "Delete" ), JOptionPane.YES_OPTION );
        assertFalse( server.file( "av/parcels_2025.dxf" ).exists() );
        // After the deletion, the file table must show parcels_2025.itf, formerly row 1, in row 0.
        assertEquals( "parcels_2025.itf", table( "geoshop_files" ).getValueAt( 0, 0 ) );
    }

    @Test
    public void h_aboutThenLogout() throws Exception {
        click( menuItem( "About" ) );
        assertTrue( find( "about_frame" ).isShowing() );

        click( menuItem( "Logout" ) );
        assertTrue( find( "login_panel" ).isShowing() );
        assertEquals( null, Session.getServer() );
    }

    @Test
    public void i_exitFromMenuAndWindowClose() throws Exception {
        final Vector exits = new Vector();
        // Every check passes except exit, which records the status and throws, so the JVM keeps
        // running and both exit paths can be tested in one run.
        System.setSecurityManager( new SecurityManager() {
            public void checkPermission( java.security.Permission p ) {
            }
            public void checkExit( int status ) {
                exits.add( Integer.valueOf( status ) );
                throw new SecurityException( "exit " + status );
            }
        } );
        try {
            click( (AbstractButton)find( "menu_bar_exit" ) );
            edt( new Runnable() {
                public void run() {
                    Window frame = MenuUtil.getRootFrame();
                    try {
                        // Dispatching a closing event directly on the event thread reaches the
                        // frame's close handling; the SecurityException thrown by the recorded
                        // exit is caught so invokeAndWait returns normally.
                        frame.dispatchEvent( new WindowEvent( frame, WindowEvent.WINDOW_CLOSING ) );
                    }
                    catch ( SecurityException e ) {
                    }
                }
            } );
        }
        finally {
            // Reset in finally so System.exit is not left intercepted when a step fails.
            System.setSecurityManager( null );
        }
        // Exactly two exits, both with status 0: one from the menu item and one from closing the
        // frame.
        assertEquals( Arrays.asList( 0, 0 ), exits );
    }

    // The chooser opens in the data dir, shows folders and the model's extensions only,
    // and is approved from this thread.
    private static void chooseLocalFile( final File file, File dir ) throws Exception {
        // The Browse handler blocks in the modal chooser, so it is queued with later();
        // invokeAndWait would not return until the chooser closed.
        later( button( "Browse" ) );
        final JFileChooser chooser = (JFileChooser)dialogWith( JFileChooser.class );
        // Canonical forms are compared so a relative and an absolute path to the same folder count
        // as equal.
        assertEquals( dir.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile() );
        assertTrue( chooser.getFileFilter().accept( dir ) );
        assertFalse( chooser.getFileFilter().accept( new File( "stubs/local/av/notes.txt" ) ) );
        assertTrue( chooser.getFileFilter().accept( file ) );
        edt( new Runnable() {
            public void run() {
                chooser.setSelectedFile( file.getAbsoluteFile() );
                chooser.approveSelection();
            }
        } );
        // An empty task queued behind the work that approving set off gives the Browse handler its
        // turn to finish before the caller reads upload_file.
        edt( new Runnable() { public void run() { } } );
    }

    private static Component find( String id ) {
        return MenuUtil.find( id );
    }

    private static JTable table( String id ) {
        return (JTable)find( id );
    }

    private static String text( String id ) {
        return ( (JTextField)find( id ) ).getText();
    }

    private static String status() {
        return ( (JLabel)find( "status_label" ) ).getText();
    }

    private static void selectRow( final String id, final int row ) throws Exception {
        edt( new Runnable() {
            public void run() {
                // Listeners on the selection are notified within this call, so any work they do
                // directly has finished when selectRow returns.
                table( id ).setRowSelectionInterval( row, row );
            }
        } );
    }

    private static void click( final AbstractButton b ) throws Exception {
        edt( new Runnable() {
            public void run() {
                // Used only where no modal dialog opens; with one, invokeAndWait would wait on a
                // dialog the test thread can no longer answer.
                b.doClick();
            }
        } );
    }

    // Clicks, then gives the confirm dialog the answer and waits for the handler to end.
    private static void click( AbstractButton b, final int answer ) throws Exception {
        later( b );
        final JOptionPane pane = (JOptionPane)dialogWith( JOptionPane.class );
        // The dialog queues its shown event, which resets the pane's value, under the tree lock;
        // once the lock is free, the answer below is queued after that event.
        synchronized ( pane.getTreeLock() ) { }
        edt( new Runnable() {
            public void run() {
                pane.setValue( Integer.valueOf( answer ) );
            }
        } );
        // A status ending in "please wait ..." marks the handler's work as still running; polling
        // until it changes keeps the next step from overlapping it.
        waitFor( new Callable<Boolean>() {
            public Boolean call() {
                return !status().endsWith( "please wait ..." );
            }
        } );
    }

    private static void later( final AbstractButton b ) {
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                // invokeLater returns at once, leaving the test thread free to find and answer the
                // dialog the click opens.
                b.doClick();
            }
        } );
    }

    private static void edt( Runnable r ) throws Exception {
        SwingUtilities.invokeAndWait( r );
    }

    private static AbstractButton button( String text ) {
        // Only the content pane is searched, so menu items, which belong to the menu bar, are not
        // found here; the first button in depth-first order with exactly this text wins.
        return (AbstractButton)child( MenuUtil.getRootFrame().getContentPane(), AbstractButton.class, text );
    }

    private static AbstractButton menuItem( String text ) {
        JMenuBar bar = (JMenuBar)find( "menu_bar" );
        // Only the direct items of each menu are compared; items inside a submenu are not reached.
        for ( int i = 0; i < bar.getMenuCount(); i++ )
            for ( int j = 0; j < bar.getMenu( i ).getItemCount(); j++ )
                if ( bar.getMenu( i ).getItem( j ).getText().equals( text ) )
                    return bar.getMenu( i ).getItem( j );
        throw new AssertionError( "no menu item " + text );
    }

    private static Component child( Component c, Class type, String text ) {
        // Pre-order search: a matching component wins over its children. With text null any
        // component of the type matches; otherwise it is cast to AbstractButton, so type must be
        // that class or a subclass.
        if ( type.isInstance( c ) && ( text == null || text.equals( ( (AbstractButton)c ).getText() ) ) )
            return c;
        if ( c instanceof Container )
            for ( Component k : ( (Container)c ).getComponents() ) {
                Component found = child( k, type, text );
                if ( found != null )
                    return found;
            }
        return null;
    }

    private static Component dialogWith( final Class type ) throws Exception {
        final Component[] found = new Component[1];
        waitFor( new Callable<Boolean>() {
            public Boolean call() {
                // Every window of the process is scanned, and found is a one-element array so the
                // anonymous Callable can write to it; when several showing dialogs hold the type,
                // the last one scanned wins.
                for ( Window w : Window.getWindows() )
                    if ( w instanceof JDialog && w.isShowing() )
                        found[0] = child( w, type, null );
                return found[0] != null;
            }
        } );
        return found[0];
    }

    private static void waitFor( Callable<Boolean> condition ) throws Exception {
        // At most 100 polls 100 ms apart, about ten seconds, then one last check that fails with
        // "timed out" if the condition is still false.
        for ( int i = 0; i < 100 && !condition.call(); i++ )
            Thread.sleep( 100 );
        assertTrue( "timed out", condition.call() );
    }
}
