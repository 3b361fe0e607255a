/*
 * Checks the JSON that AddonRecipeBuilder produces by comparing it with a parsed literal. Gson
 * element equality ignores key order and whitespace.
 */
package ic2.api.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

class AddonRecipeBuilderTest {
    @Test
    void buildsMaceratorJson() {
        assertEquals(JsonParser.parseString("{\"type\":\"ic2:macerator\",\"ingredient\":{\"tag\":\"c:ores/tin\",\"count\":2},"
                        + "\"result\":{\"item\":\"ic2:crushed_tin\",\"count\":2}}"),
                AddonRecipeBuilder.macerator().inputTag("c:ores/tin", 2).output("ic2:crushed_tin", 2).build());
    }

    @Test
    void severalOutputsMakeAnArrayAndTheLastInputWins() {
        // The later inputItem replaces the tag input. A count of 0 on the input and a count of 1
        // on an output are both omitted. Two outputs become a result array, and fluid is written
        // as a plain number.
        assertEquals(JsonParser.parseString("{\"type\":\"ic2:ore_washer\",\"ingredient\":{\"item\":\"a:ore\"},"
                        + "\"result\":[{\"item\":\"a:x\"},{\"item\":\"a:x\",\"count\":3}],\"fluid\":1000}"),
                AddonRecipeBuilder.oreWasher().inputTag("c:ores", 5).inputItem("a:ore", 0).output("a:x").output("a:x", 3).fluid(1000).build());
    }

    @Test
    void missingInputOrOutputThrows() {
        // build throws IllegalStateException unless both an input and an output have been given.
        assertThrows(IllegalStateException.class, () -> AddonRecipeBuilder.compressor().output("a:x").build());
        assertThrows(IllegalStateException.class, () -> AddonRecipeBuilder.compressor().inputItem("a:x").build());
    }
}
