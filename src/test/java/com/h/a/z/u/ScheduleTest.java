/*
 * Exercises the facade's named timers and scheduled notifications, which run on other threads. It
 * therefore waits with latches, sleeps and polling rather than by running the main looper. It
 * checks that a one-shot run ends its thread, that reusing a name replaces the earlier timer, and
 * that periodic runs stop after cancelSchedule. It also checks that scheduleAt counts seconds
 * since local midnight, that clearAllSchedule drops pending work, and how getCicleTime moves a
 * start time.
 */
package com.h.a.z.u;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ScheduleTest extends GameTest {
	/**
	 * Seconds since local midnight, the unit scheduleAt takes; for example, 01:02:03 gives 3723.
	 */
	private static long secondsSinceMidnight() {
		Calendar now = Calendar.getInstance();
		return now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
	}

	@Test
	public void schedulesRunOnceOrWithAPeriodUntilCancelled() throws Exception {
		Thread[] onceThread = new Thread[1];
		CountDownLatch once = new CountDownLatch(1);
		facade.scheduleDelay("once", 10, c -> { onceThread[0] = Thread.currentThread(); once.countDown(); });
		assertTrue(once.await(5, TimeUnit.SECONDS));
		// The callback's thread must end after a one-shot run, so a non-repeating schedule leaves
		// no live thread.
		onceThread[0].join(5000);
		assertFalse(onceThread[0].isAlive());

		AtomicInteger replaced = new AtomicInteger();
		facade.scheduleDelay("again", 100, c -> replaced.incrementAndGet());
		// Reusing the name replaces the 100 ms timer, so nothing fires within the 500 ms wait.
		facade.scheduleDelay("again", 1000, c -> replaced.incrementAndGet());
		Thread.sleep(500);
		assertEquals(0, replaced.get());
		// Cancels the 1000 ms replacement before it fires.
		assertTrue(facade.cancelSchedule("again"));

		AtomicInteger runs = new AtomicInteger();
		CountDownLatch three = new CountDownLatch(3);
		// Zero delay and a 20 ms period; three runs must arrive within 5 s.
		facade.scheduleDelay("period", 0, 20, c -> { runs.incrementAndGet(); three.countDown(); });
		assertTrue(three.await(5, TimeUnit.SECONDS));
		assertTrue(facade.cancelSchedule("period"));
		// Lets a run that has already started finish before the count is sampled, so only later
		// runs could change it.
		Thread.sleep(50);
		int cancelledAt = runs.get();
		Thread.sleep(150);
		assertEquals(cancelledAt, runs.get());

		CountDownLatch at = new CountDownLatch(1);
		// Two seconds from now; the first 500 ms wait must time out, which proves it does not fire
		// at once.
		facade.scheduleAt("at", secondsSinceMidnight() + 2, 0, c -> at.countDown());
		assertFalse(at.await(500, TimeUnit.MILLISECONDS));
		assertTrue(at.await(5, TimeUnit.SECONDS));

		AtomicInteger cleared = new AtomicInteger();
		facade.scheduleDelay("a", 200, 0, c -> cleared.incrementAndGet());
		facade.scheduleDelay("b", 200, 1000, c -> cleared.incrementAndGet());
		// Drops both pending schedules, the one-shot and the periodic.
		facade.clearAllSchedule();
		Thread.sleep(500);
		assertEquals(0, cleared.get());
		// cancelSchedule returns true even for a name that was never scheduled.
		assertTrue(facade.cancelSchedule("never scheduled"));
	}

	@Test
	public void repeatingStartFallsWithinOnePeriodAfterNow() {
		long day = 86_400_000L;
		long now = System.currentTimeMillis();
		// A start 3.5 days ahead is pulled back 3 days to now plus 12 h, and one 2.5 days behind
		// is moved ahead 3 days to now plus 12 h; both end up within one period after now.
		assertEquals(now + 3 * day + day / 2 - 3 * day, Facadeback.getCicleTime(now + 3 * day + day / 2, day));
		assertEquals(now - 2 * day - day / 2 + 3 * day, Facadeback.getCicleTime(now - 2 * day - day / 2, day));
	}

	private Notification awaitNotification(NotificationManager nm, String title) throws InterruptedException {
		// Polls 500 times at 10 ms, about 5 s, because the notification is posted from a timer
		// thread.
		for (int i = 0; i < 500; i++) {
			// Both schedules post under notification id 1001.
			Notification n = shadowOf(nm).getNotification(1001);
			if (n != null && title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
				return n;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no notification " + title);
	}

	@Test
	public void scheduledNotificationsOpenTheApp() throws Exception {
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		facade.scheduleNotifDelay("notif", 10, "Title", "Text", "Tip");
		Notification n = awaitNotification(nm, "Title");
		assertEquals("Text", n.extras.getString(Notification.EXTRA_TEXT));
		// The third text argument becomes the ticker text.
		assertEquals("Tip", n.tickerText.toString());
		assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
		// The content intent is a launch intent for the package, so tapping the notification opens
		// the app.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_MAIN, open.getAction());
		assertEquals("com.h.a.z.u", open.getPackage());

		// Time 0 is local midnight, which has already passed today, yet the notification still
		// arrives within the polling window.
		facade.scheduleNotifAt("notifAt", 0, 0, "At midnight", "Text", "Tip", "");
		awaitNotification(nm, "At midnight");
		// Only one notification remains, because both were posted under the same id.
		assertEquals(1, shadowOf(nm).size());
	}
}
