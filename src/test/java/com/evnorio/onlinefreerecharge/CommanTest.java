/*
 * Checks two Comman helpers: MD5 over text that holds a multi-byte character, and the local IP
 * address lookup.
 */
package com.evnorio.onlinefreerecharge;

import com.evnorio.onlinefreerecharge.Utils.Comman;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.NetworkInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CommanTest {

    @Test
    public void md5HashesEveryUtf8ByteOfTheText() throws Exception {
        // The input is the rupee sign, three bytes in UTF-8, then "10", so hashing a single byte
        // per char would give a different digest.
        assertEquals("5939e551b3ff6ab542d501728be33930", Comman.MD5("\u20b910"));
    }

    @Test
    public void localIpAddressIsAnAddressOfThisMachine() throws Exception {
        // getByInetAddress returns null for an address that no interface here holds, so a non-null
        // result shows the string names this machine.
        assertNotNull(NetworkInterface.getByInetAddress(InetAddress.getByName(Comman.getLocalIpAddress())));
    }
}
