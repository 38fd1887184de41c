/*
 * File filter for a Swing file chooser that accepts directories and files with one given
 * extension, compared ignoring case; getDescription returns the description exactly as given.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// restricts the files displayed in a JFileChooser to a single extension

public class SingleExtensionFileFilter extends FileFilter
{
    private String description;

    private String fullDescription;

    private boolean showAllExtensions;

    private String extension;

    public SingleExtensionFileFilter(String description,boolean showAllExtensions,String extension)
    {
        this.description = description;
        this.showAllExtensions = showAllExtensions;
        this.extension = extension;
    }

    public boolean accept(File f)
    {
        if (f.isDirectory())
        {
            return true;
        }

        // Only the text after the last dot is compared, so report.v2.ITF matches itf, while a name
        // with no dot is rejected.
        String name = f.getName();

        // Find the last ".".

        int lastIndex = name.lastIndexOf('.');

        // Get the extension of the file.

        if (lastIndex >= 0 && lastIndex <= name.length() - 1)
        {
            String ext = name.substring(lastIndex + 1);
            if (ext.equalsIgnoreCase(extension))
                return true;
            return false;
        }
        return false;
    }

    //The description of this filter

    public String getDescription()
    {
        return description;
    }

    public String getExtension()
    {
        // A null extension is reported as an empty string rather than null.
        if (extension == null)
            return new String();
        return extension;
    }
}
