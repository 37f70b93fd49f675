/*
 * A file filter that inverts an extension check. It rejects names ending in jpg, png or gif and
 * accepts everything else, for example "a.jpeg" or a folder name.
 */
package com.pc.Recover_Deleted_Photos;

import java.io.File;
import java.io.FileFilter;

public class repertoircontentfilter implements FileFilter 

{

    private final String[] okFileExtensions = 
                    new String[] {"jpg", "png","gif"};
   
    public boolean accept(File file)

    {

    	// Starts out accepting and switches to rejecting on the first extension match.
    	boolean test=true;
        for (String extension : okFileExtensions)
        {
            if (file.getName().toLowerCase().endsWith(extension))
            {
            	test=false;
                break;
            }
            
        }
 
        return (test==true);
    }
}
