/*
 * Helpers that swap a file name's extension and test whether a path names an existing regular
 * file.
 */
package unnamed;

import java.io.File;

public class FileUtil
{
    public static String replaceExtension(String path,String extension)
    {
        // Only the last dot counts: a.b.txt with itf gives a.b.itf, and a name with no dot gets
        // one appended.
        int index = path.lastIndexOf(".");
        if (index < 0)
            return path + "." + extension;
        return path.substring(0,index+1) + extension;
    }

    public static boolean fileExists(String fname)
    {
        File f = new File(fname);
        return f.exists() && f.isFile();
    }
}
