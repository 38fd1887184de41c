/*
 * Tests the command-line side against one test server that is shared by all tests, started before
 * them and stopped after them. Each test sets the static session parameters through initParams,
 * then runs a command and checks its boolean result, its output or the files the server holds. The
 * cases are upload with small chunks and options; upload failing on a wrong password, a closed
 * port and a missing user; delete; help text; and the session's lookups of models, data
 * directories, extensions and preferences.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CommandTest {
    private static TestServer server;
    /**
     * This local file is what the upload tests send; the server's copy must match it byte for
     * byte.
     */
    private static final File local = new File( "stubs/local/av/parcels_2026.itf" );

    @BeforeClass
    public static void start() throws Exception {
        server = new TestServer();
    }

    @AfterClass
    public static void stop() {
        server.server.stop( 0 );
    }

    @Test
    public void initParamsReadsValuesFlagsAndOptions() {
        // A -name followed by a value stores that value, one followed by another -name stores an
        // empty String, and names may contain a colon.
        Session.initParams( new String[] { "-user", "demo", "-help", "-opt:format", "itf" } );
        assertEquals( "demo", Session.getParam( "user" ) );
        assertEquals( "", Session.getParam( "help" ) );
        assertEquals( "itf", Session.getParam( "opt:format" ) );
        // A name that was never given reads as null.
        assertNull( Session.getParam( "password" ) );
    }

    @Test
    public void uploadSendsChunksAndOptions() throws Exception {
        // A buffer size of 10 splits the file into many small chunks, so the byte comparison
        // checks that they were joined back in order.
        Session.initParams( new String[] { "-server", server.address(), "-user", "demo", "-password", "demo",
            "-upload", local.getPath(), "-opt:format", "itf", "-buffer_size", "10", "-timeout", "10" } );
        assertTrue( CommandControler.command_upload() );
        assertArrayEquals( Files.readAllBytes( local.toPath() ),
            Files.readAllBytes( server.file( "upload/parcels_2026.itf" ).toPath() ) );
        // Each -opt: parameter reaches the server, without its prefix, as a property in an
        // .options file beside the upload.
        Properties options = new Properties();
        options.load( new FileInputStream( server.file( "upload/parcels_2026.itf.options" ) ) );
        assertEquals( "itf", options.getProperty( "format" ) );
    }

    @Test
    public void uploadFailures() throws Exception {
        Session.initParams( new String[] { "-server", server.address(), "-user", "demo", "-password", "wrong",
            "-upload", local.getPath(), "-timeout", "10" } );
        assertFalse( CommandControler.command_upload() );

        // A port is picked by binding port 0 and closing the socket again, so no server should
        // answer there.
        ServerSocket free = new ServerSocket( 0 );
        int port = free.getLocalPort();
        free.close();
        Session.initParams( new String[] { "-server", "127.0.0.1:" + port, "-user", "demo", "-password", "demo",
            "-upload", local.getPath(), "-retry", "2", "-timeout", "10" } );
        long start = System.currentTimeMillis();
        assertFalse( CommandControler.command_upload() );
        // both runs fail at once, and the caller is woken without waiting for the timeout
        assertTrue( System.currentTimeMillis() - start < 5000 );

        String out = captured( new Runnable() {
            public void run() {
                // With no user or password the command reports the missing -user on standard
                // output and returns false.
                Session.initParams( new String[] { "-server", server.address(), "-upload", "x" } );
                assertFalse( CommandControler.command_upload() );
            }
        } );
        assertTrue( out, out.contains( "-user is missing" ) );
    }

    @Test
    public void deleteRemovesAServerFile() {
        Session.initParams( new String[] { "-server", server.address(), "-user", "demo", "-password", "demo",
            "-delete", "parcels_2025.dxf", "-model", "av" } );
        assertTrue( CommandControler.command_delete() );
        assertFalse( server.file( "av/parcels_2025.dxf" ).exists() );
        // A second delete of the same name fails, because the file is already gone.
        assertFalse( CommandControler.command_delete() );
    }

    @Test
    public void helpPrintsUsage() {
        String out = captured( new Runnable() {
            public void run() {
                CommandControler.command_help();
            }
        } );
        assertTrue( out, out.contains( "-upload" ) && out.contains( "-delete" ) );
    }

    @Test
    public void sessionReadsModelsAndPreferences() throws Exception {
        Session.connect( server.address(), "demo", "demo" );
        try {
            // Model av has its own data directory and bb falls back to the base directory.
            assertEquals( Arrays.asList( "av", "bb" ), Session.getModels() );
            assertEquals( "stubs/local/av", Session.getDataDir( "av" ) );
            assertEquals( "stubs/local", Session.getDataDir( "bb" ) );
            assertEquals( Arrays.asList( "itf", "dxf" ), Session.getExtensions( "av" ) );
            assertEquals( Arrays.asList( "itf" ), Session.getExtensions( "cc" ) );
            assertEquals( Arrays.asList( "upload_av_itf", "upload_av_dxf" ), Session.getPreferences( "av" ) );
            // Model cc yields itf alone and an empty preference list.
            assertEquals( new Vector(), Session.getPreferences( "cc" ) );

            // checkFile stores the given bytes on the server under upload with a check_ prefix.
            Session.checkFile( "lake.itf", new byte[] { 1, 2 } );
            assertEquals( 2, server.file( "upload/check_lake.itf" ).length() );
        }
        finally {
            // Disconnecting in finally leaves no open session behind when an assertion fails.
            Session.disconnect();
        }
    }

    /**
     * Swaps System.out for a buffer while r runs and restores it even if r throws, then returns
     * what was printed, decoded with the default charset.
     */
    private static String captured( Runnable r ) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut( new PrintStream( out ) );
        try {
            r.run();
        }
        finally {
            System.setOut( old );
        }
        return out.toString();
    }
}
