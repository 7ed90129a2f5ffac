package com.evnorio.onlinefreerecharge;

import android.content.Intent;

import com.evnorio.onlinefreerecharge.Utils.Settings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void newUserSignsInAndReachesHome() throws Exception {
        Intent next = signIn("1001", "new.user@mail.example");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Settings settings = Settings.getInstance(context);
        assertTrue(settings.getIsLoggedIn());
        assertEquals(server.userIdOf("1001"), settings.getUserId());
        assertEquals("10", settings.getPoints());
    }
}
