/*
 * Checks Page's arithmetic for the first record, the total page count and the neighbouring page
 * numbers, including clamping at both ends and the case of no records.
 */
package cn.com.rentetra.sdk.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class PageTest {

	@Test
	public void pagingRules() {
		// With page size 10 and page 3, the first record is (3 − 1) × 10 + 1 = 21, and 45 records
		// make ceil(45 / 10) = 5 pages.
		Page<String> page = new Page<String>(10, 3, false);
		page.setTotalCount(45);
		assertEquals(21, page.getFirst());
		assertEquals(5, page.getTotalPages());
		assertEquals(2, page.getPrePage());
		assertEquals(4, page.getNextPage());
		assertFalse(page.isAutoCount());

		// On the last page the next page stays at 5, and a page number below 1 becomes 1.
		page.setPageNo(5);
		assertEquals(5, page.getNextPage());
		page.setPageNo(0);
		assertEquals(1, page.getPageNo());
		assertEquals(1, page.getPrePage());
		assertEquals(1, page.getFirst());

		page.setTotalCount(40);
		assertEquals(4, page.getTotalPages());
		page.setTotalCount(0);
		assertEquals(0, page.getTotalPages());
		// With no records there are 0 pages, yet the next page is still 1.
		assertEquals(1, page.getNextPage());
	}
}
