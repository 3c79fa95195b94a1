/*
 * Reads one HTTP response from an InputStream and returns it as a string. readResponse reads byte
 * by byte up to the blank line that ends the headers. parseHeaders then finds Content-Length and
 * chunked transfer encoding in that text. The body is read either chunk by chunk through
 * readChunkSize and readBytes, or as one fixed-length block. Every byte read, including headers
 * and chunk-size lines, goes into the shared buffer, which is returned whole.
 */
package com.torvatix.android.centrer.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public final class ResponseReader {

    private Socket          socket      = null;
    private InputStream     input;
    /**
     * This buffer is never cleared, so each response needs its own instance; a second call would
     * return the first response ahead of the new bytes.
     */
    private StringBuffer buffer          = new StringBuffer();
    private String          leftover;

    private int             contentLength = 0;

    private boolean         headersParsed = false;
    private boolean         bodyParsed  = false;
    private boolean         chunked     = false;
    private boolean         endOfStream   = false;

    private byte            CR          = 13;
    private byte            LF          = 10;

    public ResponseReader(InputStream response) {
        this.input = response;
    }


    private void readBytes(int number) {
    	
        int n = 0, numbRead;
        
        try {
        	while (n < number) {
        		
                // reads what is available, or blocks for the remaining bytes when nothing is available yet
                numbRead = input.available();
                
                // Each pass asks for what is already available, up to the number of bytes still
                // wanted. When nothing is available, it asks for all remaining bytes, so read
                // blocks; either way it asks for at most 2048. For 5000 bytes with nothing
                // available, the passes ask for 2048, 2048 and 904.
                if (numbRead <= 0 || numbRead > (number - n)) {
                	numbRead = number-n;
                }
                
                if (numbRead > 2048) 
                	numbRead = 2048;
                

                byte temp[] = new byte[numbRead];
                int bytesRead = input.read(temp);
                // End of stream stops the loop early, and a caught IOException ends it without a
                // trace, so fewer than number bytes may be appended.
                if (bytesRead == -1) {
                	break;
                }
                buffer = buffer.append(new String(temp, 0, bytesRead));
                
                n += bytesRead;
            }
        } catch (IOException e) {
        }
    }

    private void parseHeaders(String stringBuffer) {
    	
        String stringBuffer1 = "TRANSFER-ENCODING: CHUNKED";
        int stringBufferStart = stringBuffer.indexOf("CONTENT-LENGTH:");
        int tmp = stringBuffer.indexOf(stringBuffer1);
        
        byte buf[] = stringBuffer.getBytes();
        
        if (stringBufferStart != -1) {
        	   StringBuffer stringbuffer = new StringBuffer();
             // The value starts 16 characters past the match, which skips the 15-character
             // CONTENT-LENGTH: label and one space, and it runs to the end of the line. A value
             // that can't be parsed leaves contentLength at 0.
             for (int i = stringBufferStart + 16; i < buf.length && buf[i] != CR && buf[i] != LF; i++) {
                 stringbuffer.append((char)buf[i]);
             }
            try {
                contentLength = Integer.parseInt(stringbuffer.toString().trim());
            } catch (NumberFormatException e) {
                contentLength = 0;
            }
        }
        if (tmp != -1) {
             chunked = true;
        }
    }

    
    
    private int readChunkSize() {
    	
        int chunkSize = 0, lineFeeds = 0;
        byte buf[] = new byte[1];
        String tmp;
        StringBuffer stringbuffer = new StringBuffer();
        
        try {
        	
            // The size line is read until two CR or LF bytes in a row, so for 1a followed by CRLF
            // the loop stops after the LF and parses hex 1a as 26.
            while (input.read(buf) != -1) {
                if (buf[0] == CR || buf[0] == LF) 
                		lineFeeds++;
                
                else 
                	lineFeeds = 0;
                

                stringbuffer.append((char)buf[0]);
                buffer = buffer.append(new String(buf, 0, 1));

                if (lineFeeds == 2) 
                	break;
   
            }
            
            tmp = stringbuffer.toString().trim();
            chunkSize = Integer.parseInt(tmp, 16);
            
        } catch (IOException e) {
       
        } catch (NumberFormatException e) {
            // Anything that doesn't parse as hex, such as an empty line at end of stream, yields
            // 0, which readResponse treats as the last chunk.
            chunkSize = 0;
        }
        
        return chunkSize;
    }

    
    
    
    public String readResponse() {
    	
        byte buf[] = new byte[1];
        int count = 0;

        try {
        	
            // Four CR or LF bytes in a row, as in CRLF CRLF, mark the blank line that ends the
            // headers.
            while (input.read(buf) != -1) {
                if (buf[0] == CR || buf[0] == LF) 
                	count++;
                
                else 
                	count = 0;
                

                buffer = buffer.append(new String(buf, 0, 1));

                if (count == 4) {
                    break;
                }
            }
            // The upper-cased copy makes the header search case-insensitive, while the buffer
            // itself keeps the original case.
            parseHeaders(new String(buffer).toUpperCase());
        } catch (IOException e) {
        }

        if (chunked) {
        	
            while (true) {
            	
                int chunkSize = readChunkSize();
                
                // Two is added for the CRLF after each chunk's data, so a 26-byte chunk reads 28
                // bytes. After the zero-size chunk, two more bytes take in the final CRLF.
                if (chunkSize > 0) {
                	chunkSize += 2;
                	readBytes(chunkSize);
                
                } else {
                    readBytes(2);
                    break;
                }
            }
        }
        
        // contentLength stays 0 when the header is missing, so in that case no fixed-length body
        // is read.
        if (contentLength > 0) readBytes(contentLength);
        leftover = "";
        
        return buffer.toString();
    }

}
