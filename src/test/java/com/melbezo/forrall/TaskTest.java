/*
 * Exercises the task flow across the dashboard, Task_Activity, Activity_Full_Screen and
 * InstallService under Robolectric, with the ADMIN preference set before each test. The TASK
 * preference acts as progress: tests set it beforehand or read it after a step, and expect the
 * same number mirrored under task/key in store 2. The next helper opens Task_Activity with one
 * extra and taps Next. The extra's name is the task number and its value is the TASK the task
 * starts from. Tests also check gating snackbars, the view and click counters, and that leaving
 * the list early keeps the tab switch working.
 */
package com.melbezo.forrall;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskTest extends AppTest {

    @Before
    public void signedIn() {
        Pref.setString("ADMIN", key, app);
    }

    /** Opens a task's screen as Task_Fragment does and taps Next. */
    Task_Activity next(String task, String start) {
        // For next("2", "4"), the intent carries extra "2" with value "4". This is the same form
        // the dashboard's tile 2 produces once TASK is 4, as the first test checks.
        Task_Activity screen = Robolectric.buildActivity(Task_Activity.class, new Intent(app, Task_Activity.class).putExtra(task, start)).setup().get();
        screen.findViewById(R.id.btnNext).performClick();
        return screen;
    }

    @Test
    public void viewTaskMovesTaskOnAndUnlocksTheNext() throws Exception {
        ActivityController<Activity_Dashboard> dashboard = Robolectric.buildActivity(Activity_Dashboard.class).setup();
        dashboard.get().findViewById(R.id.imgTask1).performClick();
        opened(Task_Activity.class).findViewById(R.id.btnNext).performClick();
        Activity_Full_Screen step = opened(Activity_Full_Screen.class);
        waitFor(step::isFinishing);
        // Finishing task 1 is expected to set TASK to 4, count one IMPRESSION and copy 4 to
        // task/key.
        assertEquals(4, Pref.getInt("TASK", app));
        waitForValue(2, "task/" + key, "4");
        assertEquals(1, Pref.getInt("IMPRESSION", app));

        // Pausing and resuming lets the dashboard pick up the new TASK, after which tile 2 is
        // expected to open with extra "2" set to "4".
        dashboard.pause().resume();
        dashboard.get().findViewById(R.id.imgTask2).performClick();
        assertEquals("4", opened(Task_Activity.class).getIntent().getStringExtra("2"));
    }

    @Test
    public void installTaskWaitsForAnInstall() throws Exception {
        // TASK 6 places the user at task 3. A detected install is expected to raise it to 8.
        Pref.setInt("TASK", 6, app);
        Pref.setInt("NEW", 10, app);
        next("3", "6");
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<Activity_Full_Screen> step = Robolectric.buildActivity(Activity_Full_Screen.class, started).setup();
        TextView info = step.get().findViewById(R.id.tvInfo);
        waitFor(() -> info.getText().toString().equals("Install the advertised app, then come back here"));
        // A resume before any install must leave the step screen open.
        step.pause().resume();
        assertFalse(step.get().isFinishing());

        ServiceController<InstallService> watch = Robolectric.buildService(InstallService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Half a second gives the service time to stop itself if it were going to; it must still
        // be running.
        Thread.sleep(500);
        assertFalse(shadowOf(watch.get()).isStoppedBySelf());
        // After a package-added broadcast, isInstalling is expected to turn true, and the next
        // resume finishes the step screen.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        waitFor(() -> Activity_Full_Screen.isInstalling);
        step.pause().resume();
        assertTrue(step.get().isFinishing());
        assertEquals(8, Pref.getInt("TASK", app));
        waitForValue(2, "task/" + key, "8");
    }

    @Test
    public void taskListGatesAndMessages() throws Exception {
        ActivityController<Activity_Dashboard> dashboard = Robolectric.buildActivity(Activity_Dashboard.class).setup();
        // With no TASK set, tile 2 is refused with a snackbar.
        dashboard.get().findViewById(R.id.imgTask2).performClick();
        waitForSnackbar(dashboard.get(), "First complete Task 1");
        Pref.setInt("TASK", 6, app);
        dashboard.pause().resume();
        // With TASK 6, tile 1 counts as done and tile 4 stays locked behind task 3. None of the
        // refused taps may start an activity.
        dashboard.get().findViewById(R.id.imgTask1).performClick();
        waitForSnackbar(dashboard.get(), "This task is already complete");
        dashboard.get().findViewById(R.id.imgTask4).performClick();
        waitForSnackbar(dashboard.get(), "First complete Task 3");
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void leavingTheTaskListBeforeItsMessageIsSafe() {
        Pref.setInt("TASK", 6, app);
        ActivityController<Activity_Dashboard> dashboard = Robolectric.buildActivity(Activity_Dashboard.class).setup();
        // Advances the main looper 1.55 s after the list opens, switches to the wallet tab, then
        // runs 200 ms more. WalletFragment must then fill the container.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1550));
        dashboard.get().findViewById(R.id.tabWallet).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(WalletFragment.class, dashboard.get().getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void taskScreenShowsCountersAndRefusesADoneTask() throws Exception {
        Pref.setInt("TASK", 6, app);
        Pref.setInt("IMPRESSION", 5, app);
        // Task 2 is opened with TASK already at 6, so it is refused with a snackbar and nothing is
        // started. The counters still fill in: with IMPRESSION 5, the view counter is expected to
        // read 14 and the click counter 1.
        Task_Activity screen = next("2", "4");
        waitForSnackbar(screen, "Task 2 is complete");
        TextView views = screen.findViewById(R.id.tvView);
        waitFor(() -> views.getText().toString().equals("14"));
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvClick)).getText().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
