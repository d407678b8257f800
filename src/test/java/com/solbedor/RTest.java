/*
 * Checks the generated R constants by reflection. In each nested type except styleable, every ID
 * must carry the app byte 0x7f, and all of a type's IDs must share one type byte that no other
 * type uses. No ID may repeat. Every styleable index must fall inside its int[] table and hold the
 * matching R.attr ID there. Together the indexes must name each table slot exactly once.
 */
package com.solbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {

    @Test
    public void everyIdIsUniqueAndInItsTypeRange() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        Map<Integer, String> idOwners = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // Styleable holds int[] tables and indexes rather than resource IDs, so the ID checks
            // skip it.
            if (type == R.styleable.class) {
                continue;
            }
            Integer typeByte = null;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                // The unsigned shift leaves just the top byte, with no sign bits.
                assertEquals(name + " is not an app resource", 0x7f, id >>> 24);
                // The first field fixes the type byte, and later fields must match it; for
                // example, 0x7f020005 gives 0x02.
                if (typeByte == null) {
                    typeByte = (id >> 16) & 0xff;
                    // Map.put returns the earlier owner, so any non-null result means the byte or
                    // ID is already taken.
                    assertNull(name + " takes another type's byte", typeOwners.put(typeByte, name));
                }
                assertEquals(name + " lies outside its type's range", (int) typeByte, (id >> 16) & 0xff);
                assertNull(name + " repeats an ID", idOwners.put(id, name));
            }
        }
    }

    @Test
    public void everyStyleableIndexPointsAtItsAttr() throws Exception {
        // Keeps one flag per table slot, set when an index constant names that slot.
        Map<String, boolean[]> named = new HashMap<>();
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() == int[].class) {
                named.put(field.getName(), new boolean[((int[]) field.get(null)).length]);
            }
        }
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            // Splits at the first underscore, so Foo_bar_baz gives table Foo and attr bar_baz.
            String table = name.substring(0, name.indexOf('_'));
            String attr = name.substring(table.length() + 1);
            int index = field.getInt(null);
            int[] ids = (int[]) R.styleable.class.getField(table).get(null);
            assertTrue(name + " is out of its table", index >= 0 && index < ids.length);
            assertEquals(name + " does not point at R.attr." + attr, R.attr.class.getField(attr).getInt(null), ids[index]);
            assertFalse(name + " names a position twice", named.get(table)[index]);
            named.get(table)[index] = true;
        }
        // Any slot left unflagged has no index constant, so every table must be fully covered.
        for (Map.Entry<String, boolean[]> table : named.entrySet()) {
            for (int i = 0; i < table.getValue().length; i++) {
                assertTrue(table.getKey() + "[" + i + "] has no name", table.getValue()[i]);
            }
        }
    }
}
