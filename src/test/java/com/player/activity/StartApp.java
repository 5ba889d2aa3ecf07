package com.player.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * The start command's host, not a test: runs PlayerActivity under Robolectric on a 1920x1080
 * screen (a TV with -Dtv=true), on the shipped list or the list file given with -Dlist, presses
 * the keys given with -Dkeys (such as ENTER,DPAD_DOWN), and writes the screen, the controls' popup
 * over the activity when it shows, to -Dpng. The stand-in device plays any URL for an hour.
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
                // Through the input stages of the window with focus (the controls' popup while it
                // shows), as a remote's key comes: they move focus too.
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
                View window = popupWindow();
                if (window == null) {
                    window = activity.getWindow().getDecorView();
                } else {
                    // A focusable popup takes window focus once it shows.
                    ((ShadowViewRootImpl) Shadow.extract(window.getViewRootImpl())).callWindowFocusChanged(true);
                }
                window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A popup that is showing (the controls) is a window of its own: drawn over, where the window
        // manager puts it.
        View window = popupWindow();
        if (window != null) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            Rect at = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, at);
            canvas.translate(at.left, at.top);
            window.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("playing " + ChannelList.url + " in " + activity.player().getClass().getSimpleName() + ", " + (activity.player().isPlaying() ? "started" : "not started"));
    }

    static View popupWindow() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView().getRootView() : null;
    }
}
