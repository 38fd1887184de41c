/*
 * File filter for a Swing file chooser that accepts directories and files whose extension,
 * compared ignoring case, appears in a given list; getDescription builds its label on first use
 * and caches it.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// restricts the files displayed in a JFileChooser to a list of extensions

public class ExtensionFileFilter extends FileFilter
{
    private String description;

    private String fullDescription;

    private boolean showAllExtensions;

    private String[] extension;

    public ExtensionFileFilter(String description,boolean showAllExtensions,String[] extension)
    {
        this.description = description;
        this.showAllExtensions = showAllExtensions;
        this.extension = extension;
    }

    public boolean accept(File f)
    {
        // Directories are always accepted so the user can still navigate into them.
        if (f.isDirectory())
        {
            return true;
        }

        // The extension is the text after the last dot, so archive.tar.ITF yields ITF, which
        // matches itf; a name without a dot is rejected.
        String name = f.getName();

        // Find the last ".".

        int lastIndex = name.lastIndexOf('.');

        // Get the extension of the file.

        if (lastIndex >= 0 && lastIndex <= name.length() - 1)
        {
            String ext = name.substring(lastIndex + 1);
            for (int i=0; i<extension.length; i++)
            {
                if (ext.equalsIgnoreCase(extension[i]))
                    return true;
            }
            return false;
        }
        return false;
    }

    //The description of this filter

    public String getDescription()
    {
        if (fullDescription != null)
            return fullDescription;
        // With showAllExtensions the list is appended, so description Data with extensions itf and
        // xtf gives Data (*.itf, *.xtf); a null description starts as an empty string.
        fullDescription =
            (description == null) ?  "":
                                     (description);
        if (!showAllExtensions)
            return fullDescription;
        fullDescription += " (";

        for (int i=0; i<extension.length-1; i++)
        {
            fullDescription += "*." + extension[i] + ", ";
        }
        fullDescription += "*." + extension[extension.length-1] + ")";

        return fullDescription;
    }

    public String getExtension()
    {
        // Returns the first extension, or an empty string when the array or its first entry is
        // null.
        if ((extension == null) || (extension[0] == null))
            return new String();
        return extension[0];
    }
}
