package com.player.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.channel.model.ChannelList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command's host, not a test: runs PlayerActivity under Robolectric on a 1920x1080
 * screen (a TV with -Dtv=true), on the shipped list or the list file given with -Dlist, presses
 * the keys given with -Dkeys (such as ENTER,DPAD_DOWN), and writes the screen to -Dpng. The
 * stand-in device plays any URL for an hour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartApp {
    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("tv")) {
            RuntimeEnvironment.setQualifiers("+television");
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        if (System.getProperty("list") != null) {
            intent.setData(Uri.fromFile(new File(System.getProperty("list"))));
        }
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().windowFocusChanged(true).get();
        for (String key : System.getProperty("keys", "").split(",")) {
            if (!key.isEmpty()) {
                // Through the window's input stages, as a remote's key comes: they move focus too.
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
                activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("playing " + ChannelList.url + " in " + activity.player().getClass().getSimpleName() + ", " + (activity.player().isPlaying() ? "started" : "not started"));
    }
}
