/*
 * Accepts files whose lower-cased names end in jpg, png or jpeg, for use with File.listFiles.
 */
package com.pc.Recover_Deleted_Photos;

import java.io.File;
import java.io.FileFilter;

public class ImageFileFilter implements FileFilter 

{

    private final String[] okFileExtensions = 
                    new String[] {"jpg", "png","jpeg"};
   
    public boolean accept(File file)

    {

    	boolean test=false;
    	
    
        for (String extension : okFileExtensions)
        {
            // Stops at the first matching suffix; the dot is not part of the check.
            if (file.getName().toLowerCase().endsWith(extension))
            {
            	test=true;
            	break;
               
            }
           
        }
 
        return test;
    }
}
