package unnamed;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.Vector;

public class Library
{
    public static Vector temp_output_list;

    /**
     * Reads a file whole; on any error it reports a status message and returns an empty array.
     */
    public static byte[] getFileBuffer(String path)
    {
        // The stream is closed on every path, also when reading fails.
        try (BufferedInputStream requestedResource =
                new BufferedInputStream (new FileInputStream(path)))
        {
            // available returns the number of bytes that can be read without blocking
            long fileLength=requestedResource.available();
            byte[] buffer = new byte[(int) fileLength];
            requestedResource.read(buffer, 0, (int) fileLength);
            return buffer;
        }
        catch (Exception ex)
        {
            MenuUtil.stopWait("unable to get filecontent");
            return new byte[0];
        }
    }

}
