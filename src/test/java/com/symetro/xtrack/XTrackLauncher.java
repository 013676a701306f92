package com.symetro.xtrack;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.symetro.xtrack.views.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would: launches MainActivity, runs the main looper, creates the
 * services the activity started, prints the toolbar title and the drawer's entries, and writes a
 * screenshot of the window to target/xtrack-start.png. Run on its own (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XTrackLauncher {

    @Test
    public void start() throws Exception {
        MainActivity activity = TestApp.start();

        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.title_fragment)).getText());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nvView)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Drawer: " + menu.getItem(i).getTitle());
        }

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/xtrack-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/xtrack-start.png");
    }

    /** Creates and starts each service that the app asked for, as Android would. */
    @SuppressWarnings("unchecked")
    static void startServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> service = (Class<? extends android.app.Service>)
                    Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
        TestApp.idle();
    }
}
