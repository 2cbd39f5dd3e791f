/*
 * Robolectric tests drive the app's start path against the stub server that ServerTest provides as
 * `server`: the launcher resolves to the splash, the splash logs in and starts the newsletter
 * tutorial, and the tutorial hands on to Home. launch() checks the launcher wiring and builds the
 * splash, and firstRun() chains it through Skip to Home. AppDriver.next follows each activity to
 * the one it starts. The tests cover a first install, a second launch, a splash paused mid-request
 * and a refused login, and they share the login token kept in shared preferences.
 */
package com.milevio.zalrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** The start: Splash → tutorial (first run only) → Home, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    /**
     * Resolves the app's launcher intent, restricted to this package, through the package manager,
     * and requires exactly one match, which must be SplashActivity. It then builds that activity
     * with the same intent through setup(), which runs create, start and resume, so the splash's
     * start-up work begins here.
     */
    private SplashActivity launch() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        List<ResolveInfo> found = application.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash must run inside the MainApplication instance that Robolectric created for
        // this test.
        assertSame(application, splash.getApplication());
        // A logo view that can be found proves the splash layout was inflated.
        assertNotNull(splash.findViewById(R.id.img_logo));
        return splash;
    }

    /** Launches, passes the tutorial with Skip and returns Home. */
    private HomeActivity firstRun() {
        NewsLetterTutorialActivity tutorial = AppDriver.next(launch(), NewsLetterTutorialActivity.class);
        // Polls until the Skip button is in the tutorial's view tree, because clicking before it
        // appears would call performClick on null.
        AppDriver.waitFor("the tutorial's Skip button", () -> AppDriver.findText(tutorial.getWindow().getDecorView(), "Skip") != null);
        AppDriver.findText(tutorial.getWindow().getDecorView(), "Skip").performClick();
        return AppDriver.next(tutorial, HomeActivity.class);
    }

    @Test
    public void newInstallLogsInShowsTutorialThenTodaysMatchesOfDefaultSport() {
        HomeActivity home = firstRun();
        // The token defaults to "" when it is missing, so an empty value means the splash never
        // stored a login.
        assertFalse(SharedPrefHandler.getString(Constants.PrefAccessToken, "").isEmpty());

        RecyclerView matches = home.findViewById(R.id.rcv_matchesSimpleListView);
        // Waits first for adapter items and then for laid-out child rows, because an item count
        // alone does not mean rows exist whose texts can be read.
        AppDriver.waitFor("today's matches", () -> matches.getAdapter() != null && matches.getAdapter().getItemCount() > 0);
        AppDriver.waitFor("rows laid out", () -> matches.getChildCount() > 0);
        List<String> shown = AppDriver.visibleTexts(matches);
        List<String> football = server.matches(LocalDate.now(), 1).stream().map(StubServer.MatchInfo::home).toList();
        assertTrue("rows " + shown + " show today's football matches " + football,
                shown.stream().anyMatch(football::contains));
        assertTrue(shown.stream().noneMatch(server.matches(LocalDate.now(), 2).stream().map(StubServer.MatchInfo::home).toList()::contains));
    }

    @Test
    public void secondLaunchSkipsTheTutorial() {
        firstRun();

        // On a second launch the splash still starts the tutorial activity, but that activity
        // moves on to Home by itself, so no Skip is pressed here.
        NewsLetterTutorialActivity tutorial = AppDriver.next(launch(), NewsLetterTutorialActivity.class);

        AppDriver.next(tutorial, HomeActivity.class);
        assertNull(AppDriver.findText(tutorial.getWindow().getDecorView(), "Skip"));
    }

    @Test
    public void aSplashPausedBeforeItsRequestsEndOpensTheTutorialOnce() {
        // Pausing and resuming the splash right after setup, before its requests answer, must
        // still lead to exactly one tutorial start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppDriver.launcherIntent()).setup().pause().resume().get();
        AppDriver.next(splash, NewsLetterTutorialActivity.class);

        // Waits two seconds of wall time so that any second chain of requests started by the pause
        // and resume has time to finish and start an activity.
        long quiet = System.currentTimeMillis() + 2_000;
        AppDriver.waitFor("any second request chain", () -> System.currentTimeMillis() > quiet);
        // After the tutorial start taken above, the splash must not have queued another activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusedLoginKeepsTheSplashWithItsMessage() {
        server.setRefuseLogin(true);
        SplashActivity splash = launch();

        // The toast text is the app's fixed prefix followed by the exception text that carries the
        // stub server's refusal message.
        String message = "SomeThing went wrong : java.lang.Exception: " + StubServer.LOGIN_REFUSED_MESSAGE;
        AppDriver.waitFor("the refusal message", () -> ShadowToast.showedToast(message));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
