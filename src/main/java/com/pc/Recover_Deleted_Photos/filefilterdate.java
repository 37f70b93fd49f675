/*
 * Accepts image files by extension, minimum byte size and a last-modified window, for use with
 * File.listFiles. The modification date is turned into yyyy-MM-dd text and compared as a string,
 * which orders dates by day.
 */
package com.pc.Recover_Deleted_Photos;

import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class filefilterdate implements FileFilter 

{

	String dateStart;
	String dateEnd;
	Long size;
	SimpleDateFormat sdf;
	public filefilterdate(String datestart,String dateend,Long taille) {
	dateStart=datestart;
	dateEnd=dateend;
	size=taille;
	sdf=new SimpleDateFormat("yyyy-MM-dd");
	}
/**
 * Counts every call to accept.
 */
int length=0;
    private final String[] okFileExtensions = 
                    new String[] {"jpg", "png","gif","jpeg"};
   
    public boolean accept(File file)

    {

    	boolean extensionOk=false;
    	boolean afterStart=false;
    	boolean beforeEnd=false;
    	Date lastModDate = new Date(file.lastModified());    
    
    
    	 String lastModHive = sdf.format(lastModDate);
    
    length=length+1;
    
        // The flags are recomputed for each extension, so the file passes if any one extension
        // matches along with the size and date tests, which are the same on every iteration.
        for (String extension : okFileExtensions)
        {
        	Log.d(file.getName().toLowerCase().endsWith(extension)+"/taille="+String.valueOf(file.length())+":size"+size+"/"+ lastModHive,dateStart+"/"+dateEnd+"//min="+ this.dateStart.compareTo(lastModHive)+"/max="+ this.dateEnd.compareTo(lastModHive)+"/comparTaile=");   
           if (file.getName().toLowerCase().endsWith(extension))
            {
            	extensionOk=true;
            }
            else extensionOk=false;
            // The start is exclusive: a file modified on the start day compares equal and is
            // rejected, while the end day below is inclusive.
            if( this.dateStart.compareTo(lastModHive)<0)
            {afterStart=true;
            }
            else afterStart=false;
            if( this.dateEnd.compareTo(lastModHive)>=0)
            {beforeEnd=true;
            }
            else beforeEnd=false;
            if ((file.length()>=this.size) && extensionOk && afterStart && beforeEnd)
            {
            	return true;
            	
            }
           
        }
        return false;
    }
}
