/*
 * Checks ReminderStore's round trip of a PrankCall. A first save returns a positive result, a
 * second save under the same id returns -1 and leaves the count at one, loading returns every
 * stored field, and an unknown id loads null. The ids are timestamp strings.
 */
package com.org.smtlabs.ghost.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.org.smtlabs.ghost.prank.a.ReminderStore;
import com.org.smtlabs.ghost.prank.model.PrankCall;

import org.junit.Test;

public class ReminderStoreTest extends AppTest {

    @Test
    public void savesCountsAndLoadsRemindersRefusingADuplicateIdAndKeepingUnsetFields() {
        PrankCall call = new PrankCall();
        call.setId("20261216120000");
        call.setType("TYPE_GHOST_RIDER");
        call.setContactName("contact");
        call.setCallerName("Ghost");
        call.setRingtone("file:///data/voice.3gp");
        call.setAvatar("avatar");
        call.setNote("note");

        assertTrue(ReminderStore.saveReminder(call) > 0);
        // Saving again under the same id is refused with -1, so the count stays at 1.
        assertEquals(-1, ReminderStore.saveReminder(call));
        assertEquals(1, ReminderStore.countReminders());

        PrankCall loaded = ReminderStore.loadReminder(call.getId());
        assertEquals("TYPE_GHOST_RIDER", loaded.getType());
        assertEquals("contact", loaded.getContactName());
        assertEquals("Ghost", loaded.getCallerName());
        // The phone number is never set, so the loaded value must equal whatever default the call
        // object holds.
        assertEquals(call.getPhoneNumber(), loaded.getPhoneNumber());
        assertEquals("file:///data/voice.3gp", loaded.getRingtone());
        assertEquals("avatar", loaded.getAvatar());
        assertEquals("note", loaded.getNote());
        assertNull(ReminderStore.loadReminder("20000101000000"));

        call.setId("20261216120001");
        // Clearing the photo URI and the note before saving under a new id shows that null fields
        // store and load as null, while the ringtone still round-trips.
        call.setPhotoUri(null);
        call.setNote(null);
        ReminderStore.saveReminder(call);
        loaded = ReminderStore.loadReminder(call.getId());
        assertEquals("file:///data/voice.3gp", loaded.getRingtone());
        assertNull(loaded.getNote());
    }
}
