/*
 * Robolectric tests that launch the activity named by the package's launch intent and check its
 * title, theme and fullscreen flag, then Google Play services metadata, every declared string and
 * the LoadingImageView styled attributes. All tests read from the application context through the
 * shared fields.
 */
package com.pelrotor.policebustransportertruck;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.*;
import android.view.WindowManager;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit builds a fresh instance for each test, so these fields are re-read from the
     * Robolectric application every time.
     */
    Context context = RuntimeEnvironment.getApplication();
    Resources res = context.getResources();
    PackageManager pm = context.getPackageManager();
    String pkg = context.getPackageName();

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so its window flags are set
        // before they are checked.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, pm.getLaunchIntentForPackage(pkg)).setup().get();
        assertEquals(res.getString(R.string.app_name), activity.getTitle());
        assertEquals(R.style.UnityThemeSelector, pm.getActivityInfo(activity.getComponentName(), 0).getThemeResource());
        // Masking with FLAG_FULLSCREEN leaves a nonzero value only when that bit is set.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(R.drawable.app_icon, context.getApplicationInfo().icon);
        assertEquals(R.drawable.app_banner, context.getApplicationInfo().banner);
    }

    @Test
    public void googlePlayServices() throws Exception {
        assertEquals(res.getInteger(R.integer.google_play_services_version), pm.getApplicationInfo(pkg,
                PackageManager.GET_META_DATA).metaData.getInt("com.google.android.gms.version"));
        assertFalse(res.getString(R.string.common_google_play_services_unknown_issue).isEmpty());
    }

    @Test
    public void stringsByName() throws Exception {
        for (Field f : R.string.class.getFields()) {
            // The field name is the failure message, naming the string whose lookup by name
            // disagrees with its R constant.
            assertEquals(f.getName(), f.getInt(null), res.getIdentifier(f.getName(), "string", pkg));
            assertFalse(res.getString(f.getInt(null)).isEmpty());
        }
    }

    @Test
    public void loadingImageViewAttributes() {
        TypedArray a = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.circleCrop, "true").addAttribute(R.attr.imageAspectRatio, "1.5")
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height").build(), R.styleable.LoadingImageView);
        assertTrue(a.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        assertEquals(1.5f, a.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
        // The enum value adjust_height is read back as its integer, expected to be 2.
        assertEquals(2, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 0));
        a = context.obtainStyledAttributes(Robolectric.buildAttributeSet().build(), R.styleable.LoadingImageView);
        // With an empty attribute set, no styleable index holds a value.
        assertEquals(0, a.getIndexCount());
    }
}
