package com.ui.monyapp.testing;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ui.monyapp.command.openactivity.CommandOpenActivity;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unpa.server.StandInServer;

/**
 * Base of the earlier app's screen tests: the stand-in server serves what each test writes under
 * root; screens open through the app's own commands; the looper runs until a text shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected StandInServer server;
    protected File root;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        root = folder.getRoot();
        server = ServerFiles.start(root);
        app = RuntimeEnvironment.getApplication();
        // The app's static list of open screens and its cached login answer outlive each test's
        // Android: start as a new process does.
        BaseActivity.removeAllActivity();
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.UNKNOWN, false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Serves the JSON at the path (under root, as ServerFiles.write). */
    protected void serve(String path, String json) throws IOException {
        ServerFiles.write(root, path, json);
    }

    /**
     * Signs in as the user, as the e-mail login (LoginFragment) leaves it: the user's saved token,
     * the current user and the e-mail login state.
     */
    protected static void signIn(String userUuid) {
        Token token = new Token();
        token.setAccessKey("AK");
        token.setSecretKey("SK");
        token.setTokenKey("TK");
        token.setUserUuid(userUuid);
        token.setDeviceUuid("d1");
        BasicDataManager.getInstance().saveToken(token);
        User user = new User();
        user.setUuid(userUuid);
        BasicDataManager.getInstance().setCurrentUser(user);
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, true);
    }

    /** Runs the app's command that opens a screen from the application, and starts the screen it asked for. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(CommandOpenActivity command) throws Exception {
        command.execute();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and its clock) while background requests finish, until done holds. */
    public static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether a shown TextView of the activity's window holds the text. */
    protected static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Runs the looper until the activity shows each text; else fails naming what it shows and what was asked. */
    protected void waitFor(Activity activity, String... texts) {
        for (String text : texts) {
            try {
                runUntil(() -> shows(activity, text));
            } catch (AssertionError e) {
                throw new AssertionError("no \"" + text + "\" in " + texts(activity.getWindow().getDecorView()) + " after " + server.requests());
            }
        }
    }

    /** The first shown TextView under view that holds text, else null. */
    protected static TextView find(View view, String text) {
        for (TextView shown : shownTextViews(view, new ArrayList<>())) {
            if (shown.getText().toString().contains(text)) {
                return shown;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView shown : shownTextViews(view, new ArrayList<>())) {
            texts.add(shown.getText().toString());
        }
        return texts;
    }

    private static List<TextView> shownTextViews(View view, List<TextView> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTextViews(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
