/*
 * Checks the two on-device stores under Robolectric. SharedUtils keeps a boolean, an int and a
 * string under their keys, and returns the caller's default for a key never written. StoreMember
 * saves a User and loads it back with its phone number and certification status. After null is
 * saved, it reads back null.
 */
package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void sharedUtilsKeepsEachTypeAndFallsBackToTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        // The default comes back before anything is written under the key.
        assertEquals(true, SharedUtils.get(context, "isFirst", true));
        SharedUtils.put(context, "isFirst", false);
        SharedUtils.put(context, "app_version", 7);
        SharedUtils.put(context, "userPhone", "13800000000");
        assertEquals(false, SharedUtils.get(context, "isFirst", true));
        assertEquals(7, SharedUtils.get(context, "app_version", 0));
        assertEquals("13800000000", SharedUtils.get(context, "userPhone", ""));
    }

    @Test
    public void storeMemberSavesLoadsAndClears() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(StoreMember.getInstance().getMember(context));
        User user = new User();
        user.setCELLPHONENUMBER("13800000000");
        user.setCERTIFICATIONSTATUS(1);
        StoreMember.getInstance().saveMember(context, user);
        User loaded = StoreMember.getInstance().getMember(context);
        assertEquals("13800000000", loaded.getCELLPHONENUMBER());
        assertEquals(1, loaded.getCERTIFICATIONSTATUS());
        // Saving null clears the stored member rather than failing, and the next load returns
        // null.
        StoreMember.getInstance().saveMember(context, null);
        assertNull(StoreMember.getInstance().getMember(context));
    }
}
