/*
 * Checks that getWordOfTheDay keeps one word from 00:01 to 23:01 local time and moves on an hour
 * later.
 */
package com.zalnotor.db;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessorTest {
	@Test
	public void sameWordAllDayAnotherNextDay() {
		DatabaseAccessor db = new DatabaseAccessor(RuntimeEnvironment.getApplication());
		Calendar day = Calendar.getInstance();
		day.set(2026, Calendar.MARCH, 10, 0, 1);
		String morning = db.getWordOfTheDay(day.getTimeInMillis());
		day.set(Calendar.HOUR_OF_DAY, 23);
		assertEquals(morning, db.getWordOfTheDay(day.getTimeInMillis()));
		// 23:01 plus an hour is 00:01 the next local day, so the day index grows by one and the
		// next _id is read.
		day.add(Calendar.HOUR_OF_DAY, 1);
		assertNotEquals(morning, db.getWordOfTheDay(day.getTimeInMillis()));
		db.closeDB();
	}
}
