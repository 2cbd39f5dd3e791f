package com.milevio.zalrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milevio.zalrotia.common.SharedPrefHandler;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app as a person would: the server replacement on this machine, the setting that points
 * the app at it, and the activities started one after another as the app asks for them.
 */
final class AppDriver {
    private AppDriver() {
    }

    /**
     * Starts the server replacement and makes this test a fresh install: SharedPrefHandler keeps
     * the preferences of the first application it saw in a static, which would carry one test's
     * login into the next.
     */
    static StubServer startServer() {
        try {
            Field preferences = SharedPrefHandler.class.getDeclaredField("preferences");
            preferences.setAccessible(true);
            preferences.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        StubServer server = StubServer.start(0);
        System.setProperty(MainApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Lets the main looper run the app's posted work and network replies until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, checks which, and brings that one up. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(expected.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The text of every shown TextView under the view, in screen order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
