/*
 * Copies the tree under stubs/server into a new temporary folder and runs UploadServer on that
 * copy, so tests can change and inspect server files through file() while stubs/server stays as it
 * was.
 */
package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.stream.Stream;

import ch.infogrips.service.geoshop.upload.UploadServer;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the upload-server stand-in on a copy of the sample data in stubs/server, on a free
 * loopback port.
 */
class TestServer {
    final File folder;
    final HttpServer server;

    TestServer() throws Exception {
        folder = Files.createTempDirectory( "upload-server" ).toFile();
        Path from = Paths.get( "stubs/server" );
        try ( Stream<Path> paths = Files.walk( from ) ) {
            for ( Iterator<Path> i = paths.iterator(); i.hasNext(); ) {
                Path p = i.next();
                // Files.walk yields each directory before its entries, so the target folder exists
                // before a file is copied into it. The root relativizes to an empty path and maps
                // to folder itself, which createDirectories accepts although it already exists.
                Path to = folder.toPath().resolve( from.relativize( p ).toString() );
                if ( Files.isDirectory( p ) )
                    Files.createDirectories( to );
                else
                    Files.copy( p, to );
            }
        }
        server = UploadServer.start( folder.getPath(), 0 );
    }

    String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    File file( String path ) {
        return new File( folder, path );
    }
}
