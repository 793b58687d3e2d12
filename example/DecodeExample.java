/*
 * Prints each command-line argument with the result of IDDE.decode for it, one line per argument,
 * in argument order.
 */
import jp.co.ixdetra.IDDE;

//***************************************************************
//  Class name   :DecodeExample.java
//  Description  :Example: decrypts each argument with IDDE.decode.
//               :Run from the project root after the build.
//***************************************************************
public class DecodeExample {
    public static void main(String[] args) {
        for (String en_string : args) {
            // The brackets keep leading or trailing spaces in the input visible.
            System.out.println("[" + en_string + "] -> " + IDDE.decode(en_string));
        }
    }
}
