/*
 * Runs the four instagramchecker lookups against the test back end using the real buybox widgets.
 * orderBox inflates buybox into a LearnActivity. lookup wires the checker's fields to those
 * widgets, starts a lookup and waits for it to finish. refused checks the "-1" result and its
 * error text. The Lookup interface lets one helper drive any of the four methods through method
 * references.
 */
package ir.valsaria.turbomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.valsaria.turbomax.logic.instagramchecker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The four lookups, called as the order box would, with its widgets. */
public class InstagramCheckerTest extends BackendTestCase {

    /**
     * Mirrors the parameter list shared by the four lookups, so instagramchecker::getLikeCount and
     * the others fit it as unbound method references.
     */
    interface Lookup {
        void call(instagramchecker checker, Context context, String what, ImageView pic, TextView url, TextView count, TextView error);
    }

    private LearnActivity activity;
    private TextView count, error;

    @Before
    public void orderBox() {
        activity = Robolectric.buildActivity(LearnActivity.class).setup().get();
        // The started activity only hosts the widgets; replacing its content with buybox supplies
        // the views the checker writes to.
        activity.setContentView(R.layout.buybox);
        count = activity.findViewById(R.id.count);
        error = activity.findViewById(R.id.error);
    }

    private instagramchecker lookup(Lookup lookup, String what) {
        // Passing false selects the mode that updates the widgets;
        // ourModeLeavesTheResultInCountsOnly covers true.
        instagramchecker checker = new instagramchecker(false, activity);
        checker.boxview = activity.findViewById(R.id.boxview);
        checker.plus = activity.findViewById(R.id.plus);
        checker.minus = activity.findViewById(R.id.minus);
        checker.paste = activity.findViewById(R.id.paste);
        checker.verify = activity.findViewById(R.id.verify);
        checker.editthis = activity.findViewById(R.id.notverify);
        checker.paybtn = activity.findViewById(R.id.paybtn);
        checker.confirm = activity.findViewById(R.id.confirmtext);
        checker.link = activity.findViewById(R.id.link);
        lookup.call(checker, activity, what, activity.findViewById(R.id.pic), activity.findViewById(R.id.url), count, error);
        // counts stays null until the lookup ends. getLatestDialog must not be null here, so a
        // dialog is expected to have been shown while the lookup ran.
        idleUntil(() -> checker.counts != null && !ShadowDialog.getLatestDialog().isShowing());
        return checker;
    }

    private void refused(Lookup lookup, String what, String message) {
        // A refused lookup sets counts to "-1" and writes its message into the error view.
        assertEquals("-1", lookup(lookup, what).counts);
        assertEquals(message, error.getText().toString());
    }

    @Test
    public void likesOfAPost() {
        Lookup likes = instagramchecker::getLikeCount;
        assertEquals("120", lookup(likes, "photo").counts);
        assertEquals("120 LIKE", count.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verify).getVisibility());
        // After a found post, the verify view is shown and the link field is locked.
        assertFalse(activity.findViewById(R.id.link).isEnabled());
        refused(likes, "removed", "پست مورد نظر یافت نشد.");
        // After a refusal, the pay button is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paybtn).getVisibility());
        refused(likes, "unknown", "خطا در دریافت اطلاعات");
    }

    @Test
    public void viewsOfASingleVideo() {
        Lookup views = instagramchecker::getViewCount;
        assertEquals("900", lookup(views, "video").counts);
        assertEquals("900 VIEW", count.getText().toString());
        refused(views, "photo", "پست وارد شده ویدئو نمی باشد");
        refused(views, "album", "پست های چندتایی پشتیبانی نمی شود.");
    }

    @Test
    public void commentsOfAPostThatAllowsThem() {
        Lookup comments = instagramchecker::getCommentCount;
        assertEquals("7", lookup(comments, "photo").counts);
        assertEquals("7 COMMENT", count.getText().toString());
        refused(comments, "video", "کامنت های پست غیرفعال شده اند");
    }

    @Test
    public void followersOfAPublicAccount() {
        Lookup followers = instagramchecker::getFollowerCount;
        assertEquals("1500", lookup(followers, "openpage").counts);
        assertEquals("1500 Followers", count.getText().toString());
        refused(followers, "closedpage", "اکانت خصوصی می باشد.");
        refused(followers, "nobody", "خطا در دریافت اطلاعات");
    }

    @Test
    public void ourModeLeavesTheResultInCountsOnly() {
        // In this mode every widget argument is null, so the lookups must leave the views alone
        // and only set counts.
        instagramchecker checker = new instagramchecker(true, activity);
        checker.getFollowerCount(activity, "openpage", null, null, null, null);
        idleUntil(() -> "1500".equals(checker.counts));
        checker.getLikeCount(activity, "photo", null, null, null, null);
        idleUntil(() -> "120".equals(checker.counts));
        // Null means no dialog was shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
