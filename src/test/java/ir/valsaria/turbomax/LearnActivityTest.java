/*
 * Walks the learn section through its three screens. Each step takes the intent Robolectric
 * recorded and starts the next screen with it. row and text are used here to click a row of
 * R.id.list by index and to read a view's text.
 */
package ir.valsaria.turbomax;

import static ir.valsaria.turbomax.Main2ActivityTest.row;
import static ir.valsaria.turbomax.Main2ActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import ir.valsaria.turbomax.logic.Shared;

import org.junit.Test;

public class LearnActivityTest extends BackendTestCase {

    @Test
    public void reviewerKeyReadsAnInstagramGuide() {
        // With only the reviewer key stored, the splash routes to LearnActivity, which start
        // asserts.
        Shared.write("k", "09000000000");
        LearnActivity learn = start(LearnActivity.class, splashRoute());
        // Row indexes are positional, so reordering an adapter's rows changes which key each test
        // receives.
        row(learn.getWindow().getDecorView(), R.id.list, 0).performClick();
        Intent subject = shadowOf(learn).getNextStartedActivity();
        assertEquals("insta", subject.getStringExtra("key"));

        LearnSecondActivity articles = start(LearnSecondActivity.class, subject);
        // Index 2 is the third article; its key "insta3" names the two strings LearnThirdActivity
        // loads.
        row(articles.getWindow().getDecorView(), R.id.list, 2).performClick();
        Intent article = shadowOf(articles).getNextStartedActivity();
        assertEquals("insta3", article.getStringExtra("key"));

        LearnThirdActivity guide = start(LearnThirdActivity.class, article);
        assertEquals(guide.getString(R.string.learn_title_insta3), text(guide.getWindow().getDecorView(), R.id.title));
        assertEquals(guide.getString(R.string.learn_insta3), text(guide.getWindow().getDecorView(), R.id.text));
    }

    @Test
    public void privacyRowShowsThePrivacyText() {
        // Built directly, without the splash, because only the menu's fifth row (index 4) is
        // needed.
        LearnActivity learn = org.robolectric.Robolectric.buildActivity(LearnActivity.class).setup().get();
        row(learn.getWindow().getDecorView(), R.id.list, 4).performClick();
        LearnThirdActivity privacy = start(LearnThirdActivity.class, shadowOf(learn).getNextStartedActivity());
        assertEquals(privacy.getString(R.string.learn_privacy), text(privacy.getWindow().getDecorView(), R.id.text));
    }

    @Test
    public void telegramListHasItsSixthArticle() {
        // A hand-made intent is enough, because the subject screen reads only its "key" extra.
        Intent subject = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LearnSecondActivity.class).putExtra("key", "telegram");
        LearnSecondActivity articles = start(LearnSecondActivity.class, subject);
        row(articles.getWindow().getDecorView(), R.id.list, 5).performClick();
        assertEquals("tele6", shadowOf(articles).getNextStartedActivity().getStringExtra("key"));
    }
}
