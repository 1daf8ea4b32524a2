/*
 * Runs MainActivity under Robolectric and checks its launcher start, action bar logo and title,
 * its two send buttons and back handling. Each test builds a fresh activity with start().
 * install() then registers a fake app for https links. send() fills the country spinner, phone and
 * message, clicks a button and returns the next started intent or null. assertOpens chains these
 * and checks the intent's package and WhatsApp URL.
 */
package com.dorvarel.quickchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.ActionBar;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        // Starting from the package's launcher intent mirrors a start from the home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dorvarel.quickchat");
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private void install(MainActivity activity, String pkg) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // The component plus a VIEW/DEFAULT/https filter lets the shadow package manager resolve
        // https view intents to pkg; without install() nothing resolves, which
        // nothingStartsWhenNoAppIsInstalled relies on.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private Intent send(MainActivity activity, int button, String country, String phone) {
        Spinner ccp = activity.findViewById(R.id.ccp);
        // The label must match the picker's "name +code" text exactly, e.g. "India +91".
        ccp.setSelection(((ArrayAdapter<String>) ccp.getAdapter()).getPosition(country));
        ((EditText) activity.findViewById(R.id.mPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.mMessage)).setText("hi there & you");
        activity.findViewById(button).performClick();
        // Consumes the started intent, so a second send() only sees its own launch; null when
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpens(String pkg, int button, String country, String code) {
        MainActivity activity = start();
        install(activity, pkg);
        Intent intent = send(activity, button, country, "7700900123");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(pkg, intent.getPackage());
        // Country code and number are joined, e.g. "91" + "7700900123" gives phone=917700900123,
        // and the message is form-encoded: spaces become + and & becomes %26.
        assertEquals("https://api.whatsapp.com/send?phone=" + code + "7700900123&text=hi+there+%26+you", intent.getDataString());
    }

    @Test
    public void startsFromLauncherWithLogoInActionBar() {
        MainActivity activity = start();
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_USE_LOGO) != 0);
        assertEquals("QuickChat", activity.getTitle().toString());
    }

    @Test
    public void businessButtonOpensWhatsAppBusiness() {
        assertOpens("com.whatsapp.w4b", R.id.btnSendNowNew, "United Kingdom +44", "44");
    }

    @Test
    public void whatsAppButtonOpensWhatsApp() {
        assertOpens("com.whatsapp", R.id.btnSendNow, "India +91", "91");
    }

    @Test
    public void nothingStartsWhenNoAppIsInstalled() {
        MainActivity activity = start();
        assertNull(send(activity, R.id.btnSendNowNew, "India +91", "7700900123"));
        // Both buttons run on the same activity, so each click must start nothing.
        assertNull(send(activity, R.id.btnSendNow, "India +91", "7700900123"));
    }

    @Test
    public void emptyPhoneShowsToastAndStartsNothing() {
        MainActivity activity = start();
        install(activity, "com.whatsapp");
        // An empty phone number must stop before any intent, even with an app installed.
        assertNull(send(activity, R.id.btnSendNow, "India +91", ""));
        assertEquals("Please enter phone number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesTheScreen() {
        MainActivity activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
