/*
 * Checks IDDE.decode on fixed encrypted inputs whose plaintext is written above each one: a valid
 * record returns its ID, a bad ID returns "-1", and a wrong system password returns "-2".
 */
package jp.co.ixdetra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

//***************************************************************
//  Class name   :IDDETest.java
//  Description  :Tests of IDDE.decode with the shipped EnDeEnv,
//               :conf/EnDe.ini and conf/SYSpass.ini.
//               :The comment above each input is its decrypted text.
//***************************************************************
class IDDETest {

    @Test
    void decodesIdWithFirstAndLaterEnDeLine() {
        //"USER01     K7m2abcdefghijklmno", EnDe line 0
        assertEquals("USER01", IDDE.decode("7m1 mod hS2nUejglE 0ic fkb aRK0"));
        //"GUEST7     K7m2pqrstuvwxyz0123", EnDe line 7
        assertEquals("GUEST7", IDDE.decode(" ut7U20xGmry 7p3qSKz vw 12s TE7"));
    }

    /**
     * Ten characters is accepted; eleven characters, or a leading space, returns "-1".
     */
    @Test
    void idMustBeOneToTenCharacters() {
        //"A123456789 K7m2ABCDEFGHIJKLMNO", EnDe line 3
        assertEquals("A123456789", IDDE.decode("GDN7KCA8J7 MAI653KmLB4OHF12E293"));
        //"ABCDEFGHIJK K7m2PQRSTUVWXYZ012", EnDe line 5
        assertEquals("-1", IDDE.decode("CGKHSJPTFX1UYR72 QW0KE2mIBZADV5"));
        //" USER01    K7m2abcdefghijklmno", EnDe line 2
        assertEquals("-1", IDDE.decode("j  bEfl0emcd17 2 nkiU KmRShoag2"));
    }

    /**
     * The plaintext differs from the first valid case only in the four characters after the ID.
     */
    @Test
    void wrongSystemPasswordIsIntegrityError() {
        //"USER01     X9z0abcdefghijklmno", EnDe line 9
        assertEquals("-2", IDDE.decode("ba k SjU 0Xg f9lE 10zcRmiehodn9"));
    }
}
