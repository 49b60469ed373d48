/*
 * Checks that Utils.ParamToString gives an empty string for an empty map and otherwise "?"
 * followed by URL-encoded key=value pairs joined by "&" in map order. It also checks the hex
 * digests from Utils.md5.
 */
package id.gits.maenbola.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.*;

public class UtilsTest {

	@Test
	public void paramToStringEncodesEachPairAndMd5IsLowercaseHex() {
		// A LinkedHashMap keeps insertion order, so the expected string is fixed.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		assertEquals("", Utils.ParamToString(map));
		map.put("filter[where][type]", "group");
		map.put("filter[limit]", 10);
		map.put("name", "a b&c=d");
		// Brackets become %5B and %5D, the space becomes +, & becomes %26 and = becomes %3D; the
		// Integer 10 is written as "10".
		assertEquals("?filter%5Bwhere%5D%5Btype%5D=group&filter%5Blimit%5D=10&name=a+b%26c%3Dd", Utils.ParamToString(map));

		assertEquals("5eb65d433a752f20d1da4eb86c784c8a", Utils.md5("secret"));
		assertEquals("0cc175b9c0f1b6a831c399e269772661", Utils.md5("a"));
	}
}
