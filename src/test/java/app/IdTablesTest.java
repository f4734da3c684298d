/*
 * Checks the generated integer id tables by reflection. Each table must hold more than 100 public
 * static final int fields, and their values must rise strictly when the fields are sorted by name.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.res.dimen.DimenIds;
import app.resources.Dimen;
import app.resources.Drawable;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

public class IdTablesTest {

    /** Sorted by name, the values must strictly rise: that gives both the order and no repeats. */
    private static void assertNamesAndValuesAscendTogether(Class<?> table) throws IllegalAccessException {
        Field[] fields = table.getDeclaredFields();
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        // This size floor stops an empty or emptied table from passing with nothing to check.
        assertTrue(fields.length > 100);
        // Starting at MIN_VALUE lets any first value pass except MIN_VALUE itself; for names a, b
        // with values 3, 3, the check fails at b because 3 > 3 is false.
        int previous = Integer.MIN_VALUE;
        for (Field field : fields) {
            int modifiers = field.getModifiers();
            assertTrue(field.getName(), Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)
                    && Modifier.isFinal(modifiers));
            assertEquals(int.class, field.getType());
            // getInt(null) is valid only because the modifier check above has already required the
            // field to be static.
            int value = field.getInt(null);
            assertTrue(field.getName() + " = " + value + " after " + previous, value > previous);
            previous = value;
        }
    }

    @Test
    public void idTablesAscendByNameAndValueWithoutRepeats() throws IllegalAccessException {
        assertNamesAndValuesAscendTogether(DimenIds.class);
        assertNamesAndValuesAscendTogether(Dimen.class);
        assertNamesAndValuesAscendTogether(Drawable.class);
    }
}
