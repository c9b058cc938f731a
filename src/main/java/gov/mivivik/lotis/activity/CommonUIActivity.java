/*
 * Gives subclasses a side menu and two helpers. A subclass sets a layout holding the menu views
 * and calls setupCommonUI, which wires the hamburger toggle and the shade. After that, the menu
 * items' clicks reach navmenuitems, which closes the menu and starts the chosen screen. The four
 * view fields are shared by the show, hide and item handlers and stay null until setupCommonUI
 * runs. openLocalPdf hands a saved PDF to a viewer app, and showPage builds the plain
 * title-and-text screen in one call.
 */
package gov.mivivik.lotis.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import gov.mivivik.lotis.R;

import java.io.File;
import java.util.List;

/**
 * Base of the public screens: the side menu that their layouts include (layout nav_menu).
 * The hamburger icon fades the menu in and out over 500 ms; a tap on the shade above it hides it.
 */
public class CommonUIActivity extends AppCompatActivity {

    /**
     * Filled by setupCommonUI. navmenuitems tolerates a null menu; the click handlers only exist
     * after setup.
     */
    private RelativeLayout menuNavigation;
    private CardView cardnav;
    private ImageView abovenav;
    private ImageView hamburgimg;

    /**
     * Must run after setContentView with a layout that holds all four ids; a missing hamburger or
     * shade view gives null, and setting its listener then throws.
     */
    protected void setupCommonUI() {
        hamburgimg = findViewById(R.id.hamburgicon);
        menuNavigation = findViewById(R.id.menunavigation);
        cardnav = findViewById(R.id.cardnav);
        abovenav = findViewById(R.id.abovenav);
        setupHamburgerMenu();
    }

    private void setupHamburgerMenu() {
        hamburgimg.setOnClickListener(v -> {
            // Any state other than VISIBLE, including GONE after a fade-out, counts as hidden, so
            // one tap opens the menu and the next closes it.
            if (menuNavigation.getVisibility() != View.VISIBLE) {
                showNavigationMenu();
            } else {
                hideNavigationMenu();
            }
        });

        abovenav.setOnClickListener(v -> hideNavigationMenu());
    }

    private void showNavigationMenu() {
        // Goes from fully transparent to opaque over 500 ms; fill-after keeps the final alpha once
        // the animation ends.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        fadeIn.setFillAfter(true);

        menuNavigation.startAnimation(fadeIn);
        // Visibility is set at once, so the menu takes touches during the fade-in; the shade and
        // the card become visible with it.
        menuNavigation.setVisibility(View.VISIBLE);
        abovenav.setVisibility(View.VISIBLE);
        cardnav.setVisibility(View.VISIBLE);
    }

    private void hideNavigationMenu() {
        // The views stay VISIBLE while they fade out and only become GONE in onAnimationEnd, so a
        // hamburger tap during those 500 ms still sees VISIBLE and hides again.
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(true);

        menuNavigation.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing all three at the end stops the shade from catching taps and lets the
                // hamburger's next click take the show branch.
                menuNavigation.setVisibility(View.GONE);
                abovenav.setVisibility(View.GONE);
                cardnav.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /** Called by the menu items (android:onClick in nav_menu). */
    public void navmenuitems(View v) {
        // Stays null for an id not listed below, so such a click only closes the menu.
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.menu_item_1:
                target = ResultActivity.class;
                break;
            case R.id.menu_item_2:
                target = HomeActivity.class;
                break;
            case R.id.menu_item_3:
                target = PrizeCheckActivity.class;
                break;
            case R.id.menu_item_4:
                target = PrizeClaimedActivity.class;
                break;
            case R.id.menu_item_5:
                // The agent entry depends on this flag in AgentPrefs: true opens the dashboard,
                // while false or unset opens the login screen.
                target = getSharedPreferences("AgentPrefs", MODE_PRIVATE).getBoolean("isLoggedIn", false)
                        ? AgentDashboardActivity.class : AgentLoginActivity.class;
                break;
            case R.id.menu_item_6:
                target = HelpActivity.class;
                break;
            case R.id.menu_item_7:
                target = FaqActivity.class;
                break;
            case R.id.menu_item_8:
                target = FileListActivity.class;
                break;
        }
        // The menu is closed before navigating, so it is hidden when the user comes back; the null
        // check covers a screen whose menu was never set up.
        if (menuNavigation != null && menuNavigation.getVisibility() == View.VISIBLE) {
            hideNavigationMenu();
        }
        if (target != null) {
            startActivity(new Intent(getApplicationContext(), target));
        }
    }

    /** Opens a saved PDF of the files dir through the FileProvider. */
    protected void openLocalPdf(String fileName) {
        File file = new File(getFilesDir(), fileName);
        if (file.exists()) {
            try {
                // The authority is the package name plus .fileprovider and must match the
                // manifest's provider, or getUriForFile throws and the catch below shows the error
                // toast.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/pdf");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Every app able to view the PDF gets read access to the URI, so whichever one the
                // chooser starts can open it.
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                // Wrapped in a chooser, so the user picks the viewer each time.
                startActivity(Intent.createChooser(intent, "Open PDF"));

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Unable to open file.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "File not found.", Toast.LENGTH_SHORT).show();
        }
    }

    /** The plain page of the screens that show a title and a text. */
    protected void showPage(int title, int text) {
        // The layout is set first, then setupCommonUI runs, because the menu views and both
        // TextViews are looked up in activity_page; title and text are string resource ids.
        setContentView(R.layout.activity_page);
        setupCommonUI();
        ((TextView) findViewById(R.id.page_title)).setText(title);
        ((TextView) findViewById(R.id.page_text)).setText(text);
    }
}
