/*
 * Tests the home page's three timed rounds on the main looper's virtual clock. Quotes are set up
 * before launch, time is advanced with idleFor, and the round number, seconds left and quote are
 * read from the page's TextViews. The tests also cover stopping a round, saving and restoring a
 * round across the background, and the bookkeeping kept in the preferences when a new day starts.
 */
package com.app.techwin.take3app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.techwin.take3app.ui.fragments.HomePageFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    @Rule
    public final TestApp app = new TestApp();

    @Before
    public void start() {
        // One quote per round. They arrive after launch, so each test waits for the first quote
        // before advancing time.
        app.quotes("First quote", "Second quote", "Third quote");
        app.prefs.setIsFirstTimeHelp(true);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void threeRoundsWithTheirQuotesThenTheList() throws Exception {
        MainActivity activity = TestApp.launch().get();
        View page = TestApp.page(activity).getView();
        // Virtual time is counted only once the first quote is shown, so every later offset is
        // measured from round 1's start.
        TestApp.waitFor(() -> text(page, R.id.tv_message).equals("First quote"));
        assertEquals("1", text(page, R.id.tv_timercount));

        // Rounds last 60 s. After 70 s, round 1 is over and round 2 has run for 10 s, leaving 50.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals("2", text(page, R.id.tv_timercount));
        assertEquals("Second quote", text(page, R.id.tv_message));
        assertEquals("50", text(page, R.id.time_in_sec));

        // Two more minutes bring the total to 190 s, past the end of round 3 at 180 s, so the
        // timer view gives way to the list.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(View.GONE, page.findViewById(R.id.rel_main).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rel_list).getVisibility());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // Each row's root is the TextView itself, and the rows are laid out in order, so child 2
        // holds the third quote.
        assertEquals("Third quote", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void startStopStopsAChainedRoundAndAnEmptyMinutesFieldAsksForMinutes() throws Exception {
        MainActivity activity = TestApp.launch().get();
        View page = TestApp.page(activity).getView();
        TestApp.waitFor(() -> text(page, R.id.tv_message).equals("First quote"));
        // At 65 s round 2 shows 55. The click stops it, and after 5 more seconds 55 still shows,
        // so no countdown is running.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(65));
        page.findViewById(R.id.imageViewStartStop).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("2", text(page, R.id.tv_timercount));
        assertEquals("55", text(page, R.id.time_in_sec));
        ((EditText) page.findViewById(R.id.editTextMinute)).setText("");
        page.findViewById(R.id.imageViewStartStop).performClick();
        assertEquals("message minutes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roundAndTimeLeftResumeAfterTheBackground() throws Exception {
        ActivityController<MainActivity> controller = TestApp.launch();
        View page = TestApp.page(controller.get()).getView();
        TestApp.waitFor(() -> text(page, R.id.tv_message).equals("First quote"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(75));
        // Going to the background means pausing, losing focus and stopping. At 75 s, which is 15 s
        // into round 2, this saves round 2 and 45 000 ms left.
        controller.pause().windowFocusChanged(false).stop();
        assertEquals(2, app.prefs.getCountDownTimerCount());
        assertEquals(45000L, (long) app.prefs.getTimerCountleft());

        controller.restart().resume().windowFocusChanged(true);
        HomePageFragment resumed = (HomePageFragment) TestApp.page(controller.get());
        // A new view, and a single child in mainContainer, show that the page was rebuilt rather
        // than added a second time.
        assertNotSame(page, resumed.getView());
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.mainContainer)).getChildCount());
        TestApp.waitFor(() -> text(resumed.getView(), R.id.tv_message).equals("Second quote"));
        assertEquals("2", text(resumed.getView(), R.id.tv_timercount));
        assertEquals("45", text(resumed.getView(), R.id.time_in_sec));
        // 5.3 s of virtual time takes the shown 45 down to 40.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300 + 5000));
        assertEquals("40", text(resumed.getView(), R.id.time_in_sec));

        // Paused without going to the background, the same page goes on from its time left.
        controller.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300 + 5000));
        assertEquals("35", text(resumed.getView(), R.id.time_in_sec));
        // The click stops the countdown but keeps the round number at 2.
        resumed.getView().findViewById(R.id.imageViewStartStop).performClick();
        assertEquals("2", text(resumed.getView(), R.id.tv_timercount));
    }

    @Test
    public void dayTrackingCountsRunsAndStartsANewDay() throws Exception {
        // LocalDate prints yyyy-MM-dd, the same form the stored dates are compared in.
        String today = LocalDate.now().toString();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // Raw counter written under the preferences file "MainActivity" with the key "counter".
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit().putInt("counter", 4).commit();
        // The last launch was the day before yesterday, after all three rounds.
        app.prefs.setDateTommorow(LocalDate.now().minusDays(1).toString());
        // A finished day: all three rounds done and a full 60 000 ms left, which the new day must
        // replace.
        app.prefs.setCountDownTimerCount(3);
        app.prefs.setIsFinished(true);
        app.prefs.setTimerCountleft(60000L);
        View page = TestApp.page(TestApp.launch().get()).getView();
        // A new day resets the run count to 0, moves both stored dates forward and restarts at
        // round 1 with the timer view shown.
        assertEquals(0, app.prefs.getFirstDayRunCount());
        assertEquals(today, app.prefs.getDateCurrent());
        assertEquals(tomorrow, app.prefs.getDateTommorow());
        TestApp.waitFor(() -> text(page, R.id.tv_message).equals("First quote"));
        assertEquals("1", text(page, R.id.tv_timercount));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rel_main).getVisibility());

        TestApp.launch();
        // A second launch the same day is expected to give 6 runs, with the raw counter starting
        // from the 4 written above.
        assertEquals(6, app.prefs.getFirstDayRunCount());
    }
}
