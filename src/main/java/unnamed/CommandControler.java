/*
 * Command-line front end. command_help prints usage, and command_upload and command_delete read
 * their options from the Hashtable returned by Session.getParams. Each command checks its required
 * keys in order, prints the first missing one and returns false. command_upload applies optional
 * numeric settings, forwards each opt: key to Session.setOption and then calls
 * UploadClient.uploadFile. command_delete connects, deletes one file from a model and disconnects,
 * and the boolean result reports success to the caller.
 */
package unnamed;

import ch.infogrips.service.geoshop.upload.UploadException;

import java.util.Enumeration;
import java.util.Hashtable;

public class CommandControler
{
    public static void command_help( )
    {
        System.out.println("usage: java -jar uploadmanager.jar -server <server> -user <user> -password <password>");
        System.out.println("   -upload < file> {-opt:<option> <value>} [-retry retries] [-timeout seconds] [-buffer_size size]");
        System.out.println("   -delete < file> -model <model>");
    }
    public static boolean command_upload( )
    {
        // get and check required params
        Hashtable arguments = Session.getParams();
        String server = (String) arguments.get("server");
        if (server == null)
        {
            System.out.println("-server is missing");
            return false;
        }
        String user = (String) arguments.get("user");
        if (user == null)
        {
            System.out.println("-user is missing");
            return false;
        }
        String password = (String) arguments.get("password");
        if (password == null)
        {
            System.out.println("-password is missing");
            return false;
        }
        String upload = (String) arguments.get("upload");
        if (upload == null)
        {
            System.out.println("-upload is missing");
            return false;
        }

        // get optional params
        String retrys = (String) arguments.get("retry");
        // Defaults when an option is absent are 1 try, 3600 seconds and a 200000-byte buffer; a
        // non-numeric value makes Integer.parseInt throw NumberFormatException, which this method
        // does not catch.
        int retry = 1;
        if (retrys != null)
            retry = Integer.parseInt(retrys);

        String timeouts = (String) arguments.get("timeout");
        int timeout = 3600;
        if (timeouts != null)
            timeout = Integer.parseInt(timeouts);

        String buffer_sizes = (String) arguments.get("buffer_size");
        int buffer_size = 200000;
        if (buffer_sizes != null)
            buffer_size = Integer.parseInt(buffer_sizes);

        // Every parameter key is scanned, and only keys beginning with opt: become options with
        // the prefix stripped, so a key opt:lang with value de calls Session.setOption with lang
        // and de.
        Enumeration e = arguments.keys();
        while (e.hasMoreElements())
        {
            String key = (String)e.nextElement();
            if (!key.startsWith("opt:"))
                continue;
            String value = (String)arguments.get(key);
            String opt = key.substring(4);
            Session.setOption(opt,value);
        }
        System.out.println("uploading file " + upload + " to server " + server +" ...");

        // The status returned by the upload decides both the message printed and this method's
        // result.
        boolean status = UploadClient.uploadFile(server,user,password,
            upload,retry,timeout,buffer_size);
        if (status)
            System.out.println("upload done.");
        else
            System.out.println("upload not done.");
        return status;
    }
    public static boolean command_delete( )
    {
        // get and check required params
        Hashtable arguments = Session.getParams();
        String server = (String) arguments.get("server");
        if (server == null)
        {
            System.out.println("-server is missing");
            return false;
        }
        String user = (String) arguments.get("user");
        if (user == null)
        {
            System.out.println("-user is missing");
            return false;
        }
        String password = (String) arguments.get("password");
        if (password == null)
        {
            System.out.println("-password is missing");
            return false;
        }
        String delete = (String) arguments.get("delete");
        if (delete == null)
        {
            System.out.println("-delete is missing");
            return false;
        }
        String model = (String) arguments.get("model");
        if (model == null)
        {
            System.out.println("-model is missing");
            return false;
        }
        try
        {
            System.out.println("deleteing file " + delete + " from " + server +":"+model +" ...");
            // Connect, delete and disconnect run in this order; if any of them throws
            // UploadException, disconnect is still called before returning false.
            Session.connect(server,user,password);
            Session.deleteFile(model,delete);
            Session.disconnect();
            System.out.println("delete done.");
            return true;
        }
        catch (UploadException e)
        {
            System.out.println(e.toString());
            Session.disconnect();
            return false;
        }

    }
}
