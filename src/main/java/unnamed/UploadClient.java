package unnamed;

import java.io.File;
import java.net.UnknownHostException;

/**
 * Upload files to the GeoServer.
 *
 */
class UploadClient implements Runnable {

    private static final int SENDER = 0;
    private static final int TIMER  = 1;

    /**
     * Shared monitor between the sender, timer and caller; whichever worker finishes first sets
     * "first" and wakes the caller.
     */
    private static Integer sync = new Integer( 0 );
    private static int first;
    private static Thread sender = null;
    private static Thread timer = null;
    private static boolean connected;

    // Parameters of the UploadManager
    private static String server;
    private static String user;
    private static String password;
    private static String filename;
    private static boolean sendStatus;
    private static int timeout;
    private static int buffer_size;

    private int type;
    private int run;
    
    public UploadClient ( int type, int run ) {
	    this.type = type;
        this.run = run;
    }
    private static void log_print ( int run, String message ) {
        if  ( run > 0 )
            System.out.print  ( "   " +run + ": "  + message );
        else
            System.out.print  ( message );
    }
    private static void log ( int run, String message ) {
        log_print (run, message + "\r\n" );
    }
    private static void error ( int run, String message ) {
        log  (run, "error " + message );
    }

/**
 * Always disconnects after a successful connect, and returns false if the connection cannot be
 * made.
 */
private boolean sendFile() {
    File f;
    boolean status;
    try {

        /*****************************/
        /* Connect to the GeoServer. */
        /*****************************/
        connected = false;
        try {
            Session.connect( server, user, password );
            connected = true;
            log (run, "connected to server "  + server);
        } catch ( Exception e ) {
            if ( e instanceof UnknownHostException )
                error ( run, "unable to connect to server " + server + " " + e );
            else
                error ( run, e.getMessage() );
            return (false);
        }

        /********************************************************/
        /* Read the binary content from the file to be uploaded */
        /********************************************************/
        log_print (run, "sending file "  + filename + " "  );
        f = new File(filename);
        status = Session.uploadFile( filename, f.getName(), buffer_size );

        /********************************/
        /* Disconnect from the GeoServer*/
        /********************************/
        Session.disconnect();
        connected = false;
        log (run, "disconnected from server " + server + "." );
        return (status);
    }
    catch ( Exception e ) {
        error ( run, e.getMessage() );
        if ( connected ) {
            try {
                Session.disconnect();
                log (run, "disconnected from server " + server + "." );
            }
            catch ( Exception e2 ) {
            }
        }
        connected = false;
        return false;
    }
}
public void run() {
    /*********************************************/
    /* Setup timer thread or prepare for success */
    /*********************************************/
	if  ( type == SENDER ) {
	    try {
			// Reset first so a thread that dies before finishing leaves a failed status.
			sendStatus = false;
			sendStatus = sendFile();
			// Only the first worker of a run decides it, so a late timer can't undo a finished send.
			synchronized ( sync ) {
				if ( first < 0 ) {
					first = SENDER;
					sync.notify();
				}
			}
		} catch ( Exception e  ) {
		}
	}
	else {
	    try {
            // The timeout is in seconds; e.g. 30 waits 30000 ms before reporting a timeout.
            Thread.sleep( timeout * 1000 );
			synchronized ( sync ) {
				if ( first < 0 ) {
					first = TIMER;
					sync.notify();
				}
			}
		} catch ( Exception e ) {
		}
	}
}

public static boolean uploadFile ( String server, 
                            String user, 
                            String password, 
                            String filename, 
                            int retry, 
                            int timeout, 
                            int buffer_size ) {
   int run;
   UploadClient.server = server;
   UploadClient.user = user;
   UploadClient.password = password;
   UploadClient.filename = filename;
   UploadClient.timeout = timeout;
   UploadClient.buffer_size = buffer_size;

    /*******************************************************/
    /* Try upload as many as retry arument times with the  */
    /* help of two threads. One thread is handling the     */
    /* upload. The other one is there to terminate the     */    
    /* upload after the timeout expired. When a problem    */
    /* occurs the upload thread is terminated by the       */
    /* surveillance thread and restarted until the max     */
    /* number of runs has been reached.                    */
    /*******************************************************/
   for  ( int i = 0; i < retry; ++i ) {
        // Runs are numbered from 1 so log lines carry a "1: ", "2: " prefix; a retry of 0 makes no
        // attempt.
        run = i+1;
        // The caller holds sync from before the start until it waits, so no notify is missed.
        synchronized ( sync ) {
        first = -1;
        sender = new Thread ( new UploadClient(UploadClient.SENDER, run));
        sender.start();
        if ( timeout > 0 ) {
            timer = new Thread ( new UploadClient(UploadClient.TIMER, run));
            timer.start();
        }

        try {

							/*****************/
							/* Sync threads. */
							/*****************/
							synchronized ( sync ) {
								// Waits for the first notify from either worker; only the first to
								// finish decides this run.
								sync.wait();
							}

							if  ( first == SENDER ) {
								if ( timeout > 0 )
                                    timer.stop();
                                // Only a successful send ends the retries; a failed send starts
                                // the next run.
                                if (sendStatus)
                                    break;
							}
                            else {
                                // On timeout the sender is stopped abruptly and the session closed
                                // if it was open.
                                sender.stop();
                                System.out.println( " timeout after " + timeout + "s" );
                                if ( connected ) {
                                    Session.disconnect();
                                    log (run, "disconnected from server " + server + "." );
                                }
							}
                        }
                        catch ( Exception e ) {
                            error ( run, e.getMessage());
                        }
        }
    }

   // Holds the last run's result, false when every run failed or timed out.
   return sendStatus;
}
}
