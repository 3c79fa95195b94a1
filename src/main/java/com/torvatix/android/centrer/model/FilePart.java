/*
 * Describes one file to be sent as a form part: the constructor stores the file, its name, a form
 * field title and a MIME type, and opens an input stream on the file at once.
 */
package com.torvatix.android.centrer.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FilePart {
	private String name;
	private byte[] file;
	private InputStream stream;
	private File data;
	
	/**
	 * If the file cannot be opened, the stack trace is printed and getStream then returns null; a
	 * null mimeType keeps the default.
	 */
	public FilePart(String filename,File file2, String paramTitle,String mimeType){   
        super();   
        this.name = filename;   
        this.formField = paramTitle;   
        this.data = file2;
        try {
			stream = new FileInputStream(file2);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}  
        if(mimeType==null){   
        }else{   
            this.mimeType = mimeType;   
        }   
    }   
	private String formField;
	/**
	 * Field initializers run before the constructor body even though they are written after it, so
	 * this default is in place before the constructor may replace it.
	 */
	private String mimeType = "application/octet-stream";
	
	public final File getFile() {
		return data;
	}
	public final InputStream getStream() {
		return stream;
	}
	public final byte[] getData() {
		return file;
	}
	public final String getName() {
		return name;
	}
	
}
