/*
 * Recovers an ID from an encoded string of at least 31 characters by undoing a character
 * permutation whose positions come from a configured file, then checks an embedded four-character
 * value against a second configured file. decode reads both file paths from the EnDeEnv resource
 * bundle and uses the 31st character to choose a line of the position file through readEnDe. It
 * moves each of the first 30 characters to its listed position and takes the text before the first
 * space as the ID. readSYSpass supplies the expected value for the final check, and a mismatch
 * turns the result into "-2".
 */
package jp.co.ixdetra;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

//***************************************************************
//  Class name   :IDDE.java
//  Description  :A simple encryption library.
//               :Decryption
//***************************************************************
public class IDDE {
    
    //*******************************************************
    //  Method name  :decode
    //  Description  :The method of the IDDE class.
    //               :Convert to ID, Use private method.
    //  Arguments    :String en_string : encrypted data
    //  Return value :String           : deciphered ID
    //               :String           : -1 system error
    //               :String           : -2 integrity error
    //*******************************************************
    public static String decode( String en_string ){

        //String buffer
        String file_ende_ini   = "";
        // Both paths must be read before any decoding starts, because a missing bundle key ends
        // the method early with "-1".
        String file_syspass_ini= "";

        //Start declaration of strings to be decrypted
        String ID = "";
        // Holds the four characters at indexes 11 to 14 of the decoded text, which are compared
        // with the first line of the SYSpass file.
        String SYSpass         = "";

        // All three arrays are sized for the fixed 30-character payload that comes before the
        // line-selector character.
        String[] en_string_array = new String[30];
        String[] de_string_array = new String[30];
        String[] sentence_array  = new String[30];

        int    int_Cnt;
        int    int_Cnt1;

        ResourceBundle rb;

        //Initialization
        rb   = ResourceBundle.getBundle("EnDeEnv");

        try{
            //Getting the file name of the MAP file
            file_ende_ini    = rb.getString("EnDe_File_Path");
            file_syspass_ini = rb.getString("SYSpass_File_Path");
        }catch(Exception e){
            // A missing key in EnDeEnv is reported with the same "-1" code as a malformed position
            // line.
            return("-1");
        }

        //*****************************************************************
        //String Initialization
        //*****************************************************************
        for (int_Cnt = 0; int_Cnt < 30; int_Cnt++){
            // Splits the payload into one-character strings, so each one can be moved
            // independently by the permutation below.
            en_string_array[int_Cnt] = en_string.substring(int_Cnt, int_Cnt+1);
        }

        //Get the EnDe line number (the last digit selects the line of the EnDe file)
        int ende_line = Integer.parseInt(en_string.substring(30,31));
        // The selector is a single character parsed as a number, so it skips 0 to 9 lines; for
        // example, '2' skips two lines and returns the third line of the file.
        String strEnDe = readEnDe(file_ende_ini,ende_line);

        //Store EnDe information in the array by separating it for each column. (=30 columns)
        String[] positionArray = new String[30];
        // The selected line must hold 30 space-separated target indexes, one for each payload
        // character.
        StringTokenizer tokenizer = new StringTokenizer(strEnDe, " ");
        int i = 0;
        while(tokenizer.hasMoreTokens()){
            positionArray[i++] = tokenizer.nextToken();
        }
        //The EnDe configuration file does not contain the required number of columns.
        if (i < 30) {
            // Fewer than 30 indexes would leave payload characters without a destination, so
            // decoding stops here.
            return("-1");
        }

        //**************************************************
        //Decrypt the encrypted string
        //**************************************************
        for (int_Cnt1 = 0; int_Cnt1 < positionArray.length; int_Cnt1++){
            int intPos = Integer.parseInt(positionArray[int_Cnt1]);
            // Token k gives the destination of encoded character k; for example, a line starting
            // "3 0" sends the first character to index 3 and the second to index 0.
            de_string_array[intPos] = en_string_array[int_Cnt1];
        }
        //**************************************************
        //Concatenate the decrypted characters
        //**************************************************
        String de_string = new String();
        // Rebuilds the plain text in index order, 0 through 29, from the scattered characters.
        for (int_Cnt1 = 0; int_Cnt1 < positionArray.length; int_Cnt1++){
            de_string += de_string_array[int_Cnt1];
        }

        //Split on spaces, keeping the spaces as tokens
        StringTokenizer tokenizer1 = new StringTokenizer(de_string, " ", true);
        // Because spaces are kept as tokens, a decoded text that begins with a space yields " " as
        // its first token, which the length check below rejects.
        int j = 0;
        while(tokenizer1.hasMoreTokens()){
            sentence_array[j++] = tokenizer1.nextToken();
        }

        //***************************************
        //String Length Check ID(length does not exceed 10)
        //***************************************
        int id_len = sentence_array[0].length();

        //When Length = 0, Length over 10, or a single space
        if (id_len == 0 || id_len > 10 ||
            (id_len == 1 && sentence_array[0] .equals(" "))){

            // Setting "-1" here makes the next block skip both the ID extraction and the password
            // comparison.
            ID =  "-1";
        }

        if (! ID.equals("-1")){
            //***************************************
            //Get data from encrypted string
            //***************************************
            ID       = sentence_array[0];
            // This comparison runs only when the ID passed the length check, so "-2" never
            // replaces a "-1" result.
            SYSpass  = de_string.substring(11,15);

            //***************************************
            //System password acquisition
            //***************************************
            String strSysPass = readSYSpass(file_syspass_ini);
            if (!SYSpass.equals(strSysPass)) {
                // An ID that decodes correctly is still rejected when the embedded value differs
                // from the file's first line.
                ID =  "-2";
            }
        }

        return ID;
    }    
    
    //***************************************************************
    //  Function name:readEnDe
    //  Description  :Read the specified line in the EnDe.ini file.
    //  Arguments    :strFileName : File name to read
    //               :intSkip     : Number of lines to skip
    //  Return value :String      : column data that records the en/decryption position
    //***************************************************************
    private static String readEnDe(String strFileName,int intSkip) {
        FileInputStream  fis;
        try{
            fis  = new FileInputStream(strFileName);//FileInputStream
        }catch(FileNotFoundException e){
            return(null);
        }
        // Reads with the platform default charset.
        InputStreamReader  isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);

        //------------------------------
        //Read the line specified
        //------------------------------
        String strBuff = null;
        int lines_to_skip = intSkip;
        // Each pass consumes and discards one line, so the line returned next is at zero-based
        // index intSkip.
        while (!(lines_to_skip == 0)){
            try{
                strBuff = br.readLine();//To read one line
                lines_to_skip--;
            }catch(IOException e){
                return(null);
            }
        }
        try{
            strBuff = br.readLine();//To read one line
            br.close();
            isr.close();
            fis.close();
            // Returns null when the file has fewer lines than requested, because readLine yields
            // null at end of file.
            return(strBuff);
        }catch(IOException e){
            return(null);
        }
    }
    
    //***************************************************************
    //  Function name:readSYSpass
    //  Description  :Read the first line in the SYSpass.ini file.
    //  Arguments    :strFileName : File name to read
    //  Return value :String      : system password
    //***************************************************************
    private static String readSYSpass(String strFileName){
        FileInputStream  fis;
        try {
            fis = new FileInputStream(strFileName);//FileInputStream
        } catch (FileNotFoundException e) {
            return(null);
        }
        InputStreamReader  isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);

        //SYSpass read
        try {
            // Only the first line is used as the expected value; any later lines are ignored.
            String strBuff = br.readLine();//To read one line
            br.close();
            isr.close();
            fis.close();
            return(strBuff);
        } catch (IOException e) {
            e.printStackTrace();
            return(null);
        }
    }    
}
