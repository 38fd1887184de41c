// Stand-in for the outside upload client's exception, which no registry serves.
package ch.infogrips.service.geoshop.upload;

/**
 * Every failure of the upload session, with the reason as its message.
 */
public class UploadException extends Exception {
    public UploadException( String message ) {
        super( message );
    }
}
