package garteto.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.BufferUtils;
import com.calnoria.bobots.R;

import garteto.ui.MessageDialogBuilder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Random;

/**
 * Messages by code (toasts and error dialogs), labels, cache file names, screen capture and the
 * text of exceptions.
 */
public class Toaster {
    private static final String[] MALE_NAMES = { "Bolt", "Rivet", "Sprocket", "Gizmo", "Piston", "Cog" };
    private static final String[] FEMALE_NAMES = { "Sparky", "Nova", "Dot", "Pixel", "Echo", "Wren" };
    private static final Random random = new Random();

    /** The toast of a code: 0 the server could not be reached, 1 its data could not be read, else a download failed. */
    public static Toast make(Context context, int code) {
        int message = code == 0 ? R.string.toast_server_error : code == 1 ? R.string.toast_data_error : R.string.toast_download_error;
        return Toast.makeText(context, message, Toast.LENGTH_LONG);
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** Pass true when calling from a thread other than the UI thread. */
    public static void show(final Activity activity, final String text, final int duration, boolean postToUiThread) {
        if (postToUiThread) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    show(activity, text, duration);
                }
            });
        } else {
            show(activity, text, duration);
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    /**
     * The error dialog of a code: 0 login failed, 3 the game's data could not be loaded, 4 no
     * network (BirdGame dismisses that one once the network is back). Its button closes the game.
     */
    public static MessageDialogBuilder createDialog(final Activity activity, int code) {
        final MessageDialogBuilder dialog = new MessageDialogBuilder(activity);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.error_title);
        dialog.setMessage(code == 4 ? R.string.error_no_network : code == 0 ? R.string.error_login : R.string.error_data);
        dialog.setPositiveButton(R.string.error_quit, new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
            }
        });
        return dialog;
    }

    public static Dialog createLoadingDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setMessage(activity.getString(R.string.loading_status));
        return dialog;
    }

    /** A label with no text yet, set on the region's place and size. */
    public static Label createLabel(BitmapFont font, AtlasRegion region, int align) {
        Label label = createLabel(font, align);
        ActorUtils.placeFromRegion(label, region, 0.0f);
        label.setWidth(region.packedWidth);
        label.setHeight(region.packedHeight);
        return label;
    }

    public static Label createLabel(BitmapFont font, int align) {
        Label label = new Label("", new Label.LabelStyle(font, Color.WHITE));
        label.setAlignment(align);
        // A caption: a tap on it goes to the button or bar it labels.
        label.setTouchable(Touchable.disabled);
        return label;
    }

    /** The screen's width in design units, at the design height. */
    public static int getScreenWidth() {
        return Gdx.graphics.getWidth() * GameMode.screenSize[0] / Gdx.graphics.getHeight();
    }

    /** The display's {height, width} in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[] { metrics.heightPixels, metrics.widthPixels };
    }

    /** The screen's pixels as last drawn, in a Bitmap the same way up. */
    public static Bitmap captureScreen(int width, int height, GL10 gl) {
        ByteBuffer buffer = BufferUtils.newByteBuffer(width * height * 4);
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = (y * width + x) * 4;
                // GL rows start at the bottom; RGBA becomes ARGB
                pixels[(height - 1 - y) * width + x] = (buffer.get(i + 3) & 0xff) << 24 | (buffer.get(i) & 0xff) << 16
                        | (buffer.get(i + 1) & 0xff) << 8 | (buffer.get(i + 2) & 0xff);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Compares two dates written "year-month-day": 1 when today is a later day than last (or
     * there is no last), 0 on the same day, -1 when today is earlier.
     */
    public static int compareDates(String last, String today) {
        if (last == null || last.length() == 0) {
            return 1;
        }
        String[] a = last.split("-");
        String[] b = today.split("-");
        for (int i = 0; i < 3; i++) {
            int diff = Integer.parseInt(b[i]) - Integer.parseInt(a[i]);
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    /** The name a downloaded URL's file gets in a cache folder: the URL's MD5 in hex. */
    public static String getCacheFileName(String url) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The exception's class and message, for error dialogs and reports. */
    public static String describe(Throwable e) {
        return e.toString();
    }

    public static String getStackTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String getRandomMaleName() {
        return MALE_NAMES[random.nextInt(MALE_NAMES.length)];
    }

    public static String getRandomFemaleName() {
        return FEMALE_NAMES[random.nextInt(FEMALE_NAMES.length)];
    }
}
