package com.ui.monyapp.testing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenActivity;
import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.pluszone.utils.WritableCommentControlManager;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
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
    public void startServer() throws IOException, ReflectiveOperationException {
        root = folder.getRoot();
        server = ServerFiles.start(root);
        app = RuntimeEnvironment.getApplication();
        // The app's static list of open screens, its cached login answer, its cached preferences
        // file, its comment bars' control and its newest talks outlive each test's Android: start
        // as a new process does.
        BaseActivity.removeAllActivity();
        Field comments = WritableCommentControlManager.class.getDeclaredField("instance");
        comments.setAccessible(true);
        comments.set(null, null);
        Field newest = NewestRequestManager.class.getDeclaredField("instance");
        newest.setAccessible(true);
        newest.set(null, null);
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.UNKNOWN, false);
        Field preferences = QoopicPreferences.class.getDeclaredField("mPreferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    /**
     * Stops the server, then lets the image loads of this test end within it: Glide's threads post
     * their results to the main looper, and one that ran while the next test sets up would lay out
     * this test's screens. The loads of the open screens' images are cancelled, and the looper runs
     * until Glide's threads are idle.
     */
    @After
    public void stopServer() {
        server.stop();
        for (Stage stage : new Stage[] {Stage.CREATED, Stage.STARTED, Stage.RESUMED, Stage.PAUSED, Stage.STOPPED}) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                cancelImageLoads(activity.getWindow().getDecorView());
            }
        }
        try {
            awaitImageThreads();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void awaitImageThreads() throws ReflectiveOperationException, InterruptedException {
        if (Glide.isSetup()) {
            Object jobs = field(field(Glide.get(app), "engine"), "engineJobFactory");
            ThreadPoolExecutor[] threads = {(ThreadPoolExecutor) field(jobs, "diskCacheService"), (ThreadPoolExecutor) field(jobs, "sourceService")};
            long end = System.currentTimeMillis() + 5000;
            for (int idleChecks = 0; idleChecks < 2 && System.currentTimeMillis() < end; ) {
                shadowOf(getMainLooper()).idle();
                boolean idle = true;
                for (ThreadPoolExecutor pool : threads) {
                    idle &= pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
                }
                idleChecks = idle ? idleChecks + 1 : 0;
                Thread.sleep(5);
            }
        }
    }

    private static void cancelImageLoads(View view) {
        if (view.getTag() instanceof Request) {
            Glide.clear(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cancelImageLoads(((ViewGroup) view).getChildAt(i));
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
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

    /** Fails unless the value shows the text, sized, with the label's word before it in its row. */
    public static void assertLabelled(TextView value, int label, String text) {
        TextView word = sized(((ViewGroup) sized(value).getParent()).getChildAt(0));
        assertEquals(value.getContext().getString(label) + " " + text, word.getText() + " " + value.getText());
        assertTrue(word.getRight() <= value.getLeft());
    }

    /** Scrolls the page's list down until a row holds the view with the id, and gives that view. */
    protected static View scrollTo(Activity page, int id) {
        ListView list = page.findViewById(R.id.list_view);
        int[] position = {0};
        runUntil(() -> {
            list.setSelection(position[0]++);
            shadowOf(getMainLooper()).idle();
            return list.findViewById(id) != null;
        });
        return list.findViewById(id);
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

    /**
     * Names each shown view under root that the code listens on, or each button, that measures
     * 0 px or is a button without a word, with its size; empty when there is none.
     */
    public static String unusable(View root) {
        shadowOf(getMainLooper()).idle();
        StringBuilder found = new StringBuilder();
        collectUnusable(root, found);
        return found.toString();
    }

    private static void collectUnusable(View view, StringBuilder found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean button = view instanceof Button;
        if ((view.hasOnClickListeners() || button) && (view.getWidth() == 0 || view.getHeight() == 0
                || button && ((TextView) view).getText().length() == 0)) {
            found.append(view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId()))
                    .append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append("; ");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectUnusable(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** The view, once it shows with a width and a height; fails naming its id and size otherwise. */
    public static <T extends View> T sized(View view) {
        // An id that the code sets at run time (setId, generateViewId) names no resource.
        String name = view.getId() > 0xffffff ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        assertTrue(name + " " + view.getWidth() + "x" + view.getHeight(), view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        @SuppressWarnings("unchecked") T sized = (T) view;
        return sized;
    }

    /** Fails unless inner shows with a width and a height, wholly within outer's area of the window. */
    public static void assertWithin(View inner, View outer) {
        int[] in = new int[2];
        int[] out = new int[2];
        inner.getLocationInWindow(in);
        outer.getLocationInWindow(out);
        String where = inner.getWidth() + "x" + inner.getHeight() + " at " + in[0] + "," + in[1] + " in " + outer.getWidth() + "x" + outer.getHeight() + " at " + out[0] + "," + out[1];
        sized(inner);
        assertTrue(where, in[0] >= out[0] && in[1] >= out[1]
                && in[0] + inner.getWidth() <= out[0] + outer.getWidth() && in[1] + inner.getHeight() <= out[1] + outer.getHeight());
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
