/*
 * Checks that ConvertUtil.transfer maps each element in input order and returns a new modifiable
 * list, even for empty or null input.
 */
package cn.privozo.util.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConvertUtilTest {

    @Test
    void transferMapsInInputOrder() {
        // Unsorted input shows the output follows input order, not sorted order.
        assertEquals(List.of("3", "1", "2"), ConvertUtil.transfer(List.of(3, 1, 2), String::valueOf));
    }

    @Test
    void nullOrEmptyInputGivesNewModifiableEmptyList() {
        List<Integer> empty = new ArrayList<>();
        List<String> fromEmpty = ConvertUtil.transfer(empty, String::valueOf);
        List<String> fromNull = ConvertUtil.transfer(null, String::valueOf);
        // An empty input must not be handed back as the result.
        assertNotSame(empty, fromEmpty);
        assertTrue(fromEmpty.isEmpty() && fromNull.isEmpty());
        // add returns true on a modifiable list, while an immutable empty list would throw.
        assertTrue(fromEmpty.add("x") && fromNull.add("x"));
    }
}
