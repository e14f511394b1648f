package com.galrito.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.musicplayer.localAd.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import host.AdSettingsServer;
import host.MediaStoreProvider;

/**
 * The app's host here, not a test: runs the app in Robolectric as a device would and prints each
 * screen it reaches with the texts it shows, until no new screen opens (the app waits for the
 * user). Surefire runs it only when named: mvn -B test -Dtest=StartApp -Dmedia=DIR
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * How long, in real time, the host waits for the app to open another screen.
     */
    private static final long WAIT_MS = 5000;

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        shadowOf(app).grantPermissions(info.requestedPermissions);

        AdSettingsServer settings = new AdSettingsServer(200, AdSettingsServer.settingsFile());
        AdConfig.adServiceUrl = settings.url();
        fillMediaStore(app);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> shown = null;
        while (next != null) {
            if (shown != null) {
                shown.pause().stop();
                if (shown.get().isFinishing()) {
                    shown.destroy();
                }
            }
            shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
            System.out.println("== " + next.getComponent().getShortClassName() + " ==");
            printTexts(shown.get().getWindow().getDecorView(), "  ");
            next = waitForNextScreen(app);
        }
        settings.stop();
    }

    /**
     * One row a file of the media folder: videos by their type, the rest as audio. The device
     * would read duration and tags from the file; here every file plays for a minute, untagged.
     */
    private static void fillMediaStore(Application app) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File[] files = new File(System.getProperty("media", ".")).listFiles();
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            boolean video = name.endsWith(".mp4") || name.endsWith(".mkv") || name.endsWith(".3gp") || name.endsWith(".webm");
            boolean audio = name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".ogg") || name.endsWith(".wav");
            if (!video && !audio) {
                continue;
            }
            MediaStoreProvider.addFile(app, video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file, 60000, "<unknown>", "<unknown>");
        }
    }

    /**
     * Lets the main thread run, and the app's own threads answer, until a screen is started.
     */
    private static Intent waitForNextScreen(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println(indent + "[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
