/*
 * Looks up a public Instagram post or profile over Volley and reduces the JSON reply to one count
 * string in counts. Unless ourmode is set, it also shows a preview on screen. Each of the four get
 * methods builds a "?__a=1" URL from BASE_URL and the given shortcode or username, and queues a
 * GET on one shared RequestQueue. Its listeners write the static parsed fields, then counts. In UI
 * mode the progress dialog is shown when the call starts and closed by Paybuttonstatus, which also
 * locks or unlocks the order widgets. Replies arrive asynchronously, so counts only holds a result
 * after a listener has run.
 */
package ir.valsaria.turbomax.logic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import ir.valsaria.turbomax.R;

import org.json.JSONObject;

public class instagramchecker {

    /**
     * Instagram's address; the system property "turbomax.instagram" points runs and tests elsewhere.
     */
    public static String BASE_URL = System.getProperty("turbomax.instagram", "https://instagram.com/");

    /**
     * The widget fields are public and never assigned in this class. The owning screen must set
     * all of them before any UI-mode lookup, because Paybuttonstatus and the failure paths touch
     * every one.
     */
    public View boxview;
    public ImageView plus,minus,paste,verify,editthis,paybtn;
    public TextView confirm;
    public EditText link;
    /**
     * Result of the last completed lookup: the count as text, "-1" when the target is missing,
     * unsuitable or the request failed, and "1" when the reply could not be parsed.
     */
    public String counts;
    /**
     * The parsed values are static, so all instances share them. Each listener overwrites the
     * fields it reads before it checks them.
     */
    private static String Likes;
    private static String edges;
    private static String viewcount;
    private static String isvideo;
    private static String Displayurl;
    /**
     * A single queue for the whole process, created lazily by getRequestQueue.
     */
    private static RequestQueue mRequestQueue;
    private static String comment;
    private static String commentdisabled;
    private static String followercount;
    private static String isprivate;
    private static String fullname;
    /**
     * Created only in UI mode (ourmode false); it stays null in ourmode, where no path shows or
     * dismisses it.
     */
    ProgressDialog dialog;
    private Activity activity;
    private boolean ourmode;
    /**
     * With ourmode true the dialog stays null and every widget update is skipped, so a lookup only
     * writes counts; with false, each lookup drives the dialog and the preview widgets.
     */
    public instagramchecker(boolean ourmode,Activity context){
        this.ourmode=ourmode;
        this.activity=context;
        if(!ourmode)
        {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("لطفا منتظر بمانید ...");
            dialog.setCancelable(false);
        }
    }
    public void getLikeCount(Context context, final String url, final ImageView pic, final TextView urlview, final TextView count, final TextView error)
    {
        if(!ourmode)
        {
            dialog.show();
        }
        Response.Listener responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The whole key path must exist: getString and getJSONObject throw
                    // JSONException on a missing key. That exception is caught below and never
                    // turns into "-1".
                    Likes=json.getJSONObject("graphql").getJSONObject("shortcode_media").getJSONObject("edge_media_preview_like").getString("count");
                    Displayurl=json.getJSONObject("graphql").getJSONObject("shortcode_media").getString("display_url");
                }
                catch (Throwable e) {
                    // On a parse failure counts becomes "1" rather than "-1". In UI mode,
                    // Paybuttonstatus(true) closes the dialog and makes boxview visible, and the
                    // next line hides boxview again.
                    if(ourmode)
                    {
                        counts="1";
                    }
                    else
                    {
                        counts= "1";
                        urlview.setText("instagram.com/p/"+url);
                        pic.setImageResource(R.drawable.userpic);
                        count.setText("0 LIKE");
                        error.setText("خطا در دریافت اطلاعات");
                        Paybuttonstatus(true);
                        boxview.setVisibility(View.INVISIBLE);
                    }
                    // Returning here keeps the checks below from reading static fields that may
                    // still hold values from an earlier response.
                    return;
                }
                if(!ourmode)
                {
                    urlview.setText("instagram.com/p/"+url);
                }
                // A field whose text is exactly "-1" is treated as not found.
                // Paybuttonstatus(false) then unlocks the inputs so the link can be edited.
                if(Likes.equals("-1") || Displayurl.equals("-1"))
                {
                    if(ourmode)
                    {
                        counts="-1";
                    }
                    else
                    {
                        counts= "-1";
                        pic.setImageResource(R.drawable.userpic);
                        count.setText("0 LIKE");
                        error.setText("پست مورد نظر یافت نشد.");
                        Paybuttonstatus(false);
                    }
                }
                else
                {
                    if(ourmode)
                    {
                        counts= Likes;
                    }
                    else
                    {
                        counts= Likes;
                        // Picasso loads the preview image asynchronously into pic, after the
                        // dialog has already been dismissed.
                        Picasso.get().load(Displayurl).into(pic);
                        count.setText(Likes+" LIKE");
                        error.setText("");
                        Paybuttonstatus(true);
                    }
                }
            }
        };
        // A network or HTTP error takes the same UI steps as a parse failure, but leaves counts at
        // "-1".
        Response.ErrorListener errorListener =new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if(ourmode)
                {
                    counts="-1";
                }
                else
                {
                    counts= "-1";
                    urlview.setText("instagram.com/p/"+url);
                    pic.setImageResource(R.drawable.userpic);
                    count.setText("0 LIKE");
                    error.setText("خطا در دریافت اطلاعات");
                    Paybuttonstatus(true);
                    boxview.setVisibility(View.INVISIBLE);
                }

            }
        };
        StringRequest request = new StringRequest(Request.Method.GET,  BASE_URL+"p/"+url+"/?__a=1", responseListener, errorListener);

        // The request is only queued here; the listeners above run later, once the reply or the
        // error arrives.
        getRequestQueue(context).add(request);
    }

    /**
     * Fetches a view count and accepts only a post with a single item that is a video. Photos and
     * multi-item posts end with counts "-1" and the order inputs unlocked.
     */
    public void getViewCount(Context context, final String url, final ImageView pic, final TextView urlview, final TextView count, final TextView error)
    {
        if(!ourmode)
        {
            dialog.show();
        }
        Response.Listener responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    isvideo=json.getJSONObject("graphql").getJSONObject("shortcode_media").getString("is_video");
                    // A photo has no view count; it reaches the 'not a video' branch below.
                    viewcount=json.getJSONObject("graphql").getJSONObject("shortcode_media").optString("video_view_count");
                    Displayurl=json.getJSONObject("graphql").getJSONObject("shortcode_media").getString("display_url");
                    // Posts without a sidecar count as a single item
                    try {
                        // For example, a sidecar with 3 children gives edges "3", which goes to
                        // the multi-item branch. A missing sidecar object throws, and edges falls
                        // back to "1".
                        edges=String.valueOf(json.getJSONObject("graphql").getJSONObject("shortcode_media").getJSONObject("edge_sidecar_to_children").getJSONArray("edges").length());
                    } catch (Throwable e) {
                        edges="1";
                    }
                }
                catch (Throwable e) {
                    if(ourmode)
                    {
                        counts="1";
                    }
                    else
                    {
                        counts= "1";
                        pic.setImageResource(R.drawable.userpic);
                        count.setText("0 View");
                        urlview.setText("instagram.com/p/"+url);
                        error.setText("خطا در دریافت اطلاعات");
                        Paybuttonstatus(true);
                        boxview.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
                if(!ourmode)
                {
                    urlview.setText("instagram.com/p/"+url);
                }
                // optString returns "" for a missing view count, so a photo passes this check.
                // With is_video "false" and edges "1" it reaches the not-a-video branch.
                if(isvideo.equals("-1") || viewcount.equals("-1") || Displayurl.equals("-1") || edges.equals("-1"))
                {
                    if(ourmode)
                    {
                        counts="-1";
                    }
                    else
                    {
                        counts= "-1";
                        pic.setImageResource(R.drawable.userpic);
                        count.setText("0 View");
                        error.setText("پست مورد نظر یافت نشد.");
                        Paybuttonstatus(false);
                    }
                }
                else
                {
                    // The checks run in order: single item first, then the literal "true" for
                    // is_video. Any other is_video text counts as not a video.
                    if(edges.equals("1"))
                    {
                        if(isvideo.equals("true"))
                        {
                            if(ourmode)
                            {
                                counts= viewcount;
                            }
                            else
                            {
                                counts= viewcount;
                                count.setText( viewcount+" VIEW");
                                Picasso.get().load(Displayurl).into(pic);
                                error.setText("");
                                Paybuttonstatus(true);
                            }
                        }
                        else
                        {
                            if(ourmode)
                            {
                                counts="-1";
                            }
                            else {
                                counts = "-1";
                                Picasso.get().load(Displayurl).into(pic);
                                count.setText("0 View");
                                error.setText("پست وارد شده ویدئو نمی باشد");
                                Paybuttonstatus(false);
                            }
                        }
                    }
                    else
                    {
                        // Multi-item posts are rejected before is_video is looked at, so a
                        // carousel that holds videos ends here too.
                        if(ourmode)
                        {
                            counts="-1";
                        }
                        else {
                            counts = "-1";
                            Picasso.get().load(Displayurl).into(pic);
                            count.setText("0 View");
                            error.setText("پست های چندتایی پشتیبانی نمی شود.");
                            Paybuttonstatus(false);
                        }
                    }

                }
            }
        };
        Response.ErrorListener errorListener =new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if(ourmode)
                {
                    counts="-1";
                }
                else
                {
                    counts= "-1";
                    pic.setImageResource(R.drawable.userpic);
                    count.setText("0 View");
                    urlview.setText("instagram.com/p/"+url);
                    error.setText("خطا در دریافت اطلاعات");
                    Paybuttonstatus(true);
                    boxview.setVisibility(View.INVISIBLE);
                }
            }
        };
        StringRequest request = new StringRequest(Request.Method.GET,  BASE_URL+"p/"+url+"/?__a=1", responseListener, errorListener);
        getRequestQueue(context).add(request);
    }

    /**
     * Fetches the count of top-level comments through edge_media_to_parent_comment. A post
     * qualifies only when comments_disabled is the literal "false".
     */
    public void getCommentCount(Context context, final String url, final ImageView pic, final TextView urlview, final TextView count, final TextView error)
    {
        if(!ourmode)
        {
            dialog.show();
        }
        Response.Listener responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Prints the value left by the previous lookup (null on the first call),
                    // because comment is only assigned on the next line.
                    System.out.println(comment);
                    comment=json.getJSONObject("graphql").getJSONObject("shortcode_media").getJSONObject("edge_media_to_parent_comment").getString("count");
                    commentdisabled=json.getJSONObject("graphql").getJSONObject("shortcode_media").getString("comments_disabled");
                    Displayurl=json.getJSONObject("graphql").getJSONObject("shortcode_media").getString("display_url");
                }
                catch (Throwable e) {
                    if(ourmode)
                    {
                        counts="1";
                    }
                    else
                    {
                        counts= "1";
                        pic.setImageResource(R.drawable.userpic);
                        count.setText("0 Comment");
                        urlview.setText("instagram.com/p/"+url);
                        error.setText("خطا در دریافت اطلاعات");
                        Paybuttonstatus(true);
                        boxview.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
                if(!ourmode)
                {
                    urlview.setText("instagram.com/p/"+url);
                }
                if(comment.equals("-1") || commentdisabled.equals("-1") || Displayurl.equals("-1"))
                {
                    if(ourmode)
                    {
                        counts="-1";
                    }
                    else
                    {
                        counts= "-1";
                        pic.setImageResource(R.drawable.userpic);
                        count.setText("0 Comment");
                        error.setText("پست مورد نظر یافت نشد.");
                        Paybuttonstatus(false);
                    }
                }
                else
                {
                    // Only the exact text "false" means comments are enabled; "true" or any other
                    // value goes to the comments-disabled branch.
                    if(commentdisabled.equals("false"))
                    {
                        if(ourmode)
                        {
                            counts= comment;
                        }
                        else
                        {
                            counts= comment;
                            count.setText( comment+" COMMENT");
                            Picasso.get().load(Displayurl).into(pic);
                            error.setText("");
                            Paybuttonstatus(true);
                        }
                    }
                    else
                    {
                        if(ourmode)
                        {
                            counts="-1";
                        }
                        else {
                            counts = "-1";
                            Picasso.get().load(Displayurl).into(pic);
                            count.setText("0 Comment");
                            error.setText("کامنت های پست غیرفعال شده اند");
                            Paybuttonstatus(false);
                        }

                    }
                }
            }
        };
        Response.ErrorListener errorListener =new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if(ourmode)
                {
                    counts="-1";
                }
                else
                {
                    counts= "-1";
                    pic.setImageResource(R.drawable.userpic);
                    count.setText("0 Comment");
                    urlview.setText("instagram.com/p/"+url);
                    error.setText("خطا در دریافت اطلاعات");
                    Paybuttonstatus(true);
                    boxview.setVisibility(View.INVISIBLE);
                }
            }
        };
        StringRequest request = new StringRequest(Request.Method.GET,  BASE_URL+"p/"+url+"/?__a=1", responseListener, errorListener);
        getRequestQueue(context).add(request);
    }

    /**
     * Profile lookup: url is a username, and the URL has no "p/" segment. For example, "name"
     * requests BASE_URL + "name/?__a=1". Public accounts yield their follower count.
     */
    public void getFollowerCount(Context context, final String url, final ImageView pic, final TextView urlview, final TextView count, final TextView error)
    {
        // counts is reset to "-1" before the request is queued. The private-account branch in UI
        // mode never assigns counts, so it relies on this reset.
        if(!ourmode)
        {
            counts= "-1";
            dialog.show();
        }
        else
        {
            // In ourmode only counts is reset; there are no widgets or dialog to touch.
            counts= "-1";
        }

        Response.Listener responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // All four values come from graphql.user. Any missing key throws and is
                    // handled by the catch below as a parse failure.
                    followercount=json.getJSONObject("graphql").getJSONObject("user").getJSONObject("edge_followed_by").getString("count");
                    isprivate=json.getJSONObject("graphql").getJSONObject("user").getString("is_private");
                    // The account's full name, not its handle, only checked against "-1".
                    fullname=json.getJSONObject("graphql").getJSONObject("user").getString("full_name");
                    Displayurl=json.getJSONObject("graphql").getJSONObject("user").getString("profile_pic_url");
                }
                catch (Throwable e) {
                    if(ourmode)
                    {
                        counts="1";
                    }
                    else
                    {
                        counts= "1";
                        pic.setImageResource(R.drawable.userpic);
                        count.setText("0 Follower");
                        urlview.setText("instagram.com/"+url);
                        error.setText("خطا در دریافت اطلاعات");
                        Paybuttonstatus(true);
                        boxview.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
                if(!ourmode)
                {
                    urlview.setText("instagram.com/"+url);
                }
                // Any of the four fields equal to "-1" is treated as an account that was not
                // found.
                if(followercount.equals("-1") || isprivate.equals("-1") || fullname.equals("-1") || Displayurl.equals("-1"))
                {
                    if(ourmode)
                    {
                        counts="-1";
                    }
                    else
                    {
                        counts= "-1";
                        pic.setImageResource(R.drawable.userpic);
                        count.setText("0 Follower");
                        error.setText("اکانت مورد نظر یافت نشد.");
                        Paybuttonstatus(false);
                    }
                }
                else
                {
                    // Only the exact text "false" for is_private is accepted as a public account.
                    if(isprivate.equals("false"))
                    {
                        if(ourmode)
                        {
                            counts= followercount;
                        }
                        else
                        {
                            counts= followercount;
                            count.setText( followercount+" Followers");
                            Picasso.get().load(Displayurl).into(pic);
                            error.setText("");
                            Paybuttonstatus(true);
                    }
                    }
                    else
                    {
                        if(ourmode)
                        {
                            counts="-1";
                        }
                        else {
                            // counts is not assigned here and keeps the "-1" from the start of the
                            // lookup. The preview image and count text keep whatever they showed
                            // before.
                            error.setText("اکانت خصوصی می باشد.");
                            Paybuttonstatus(false);
                        }
                    }
                }
            }
        };
        // As in the other lookups, an error shows the profile-style URL, sets counts to "-1" and
        // hides boxview after Paybuttonstatus(true).
        Response.ErrorListener errorListener =new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if(ourmode)
                {
                    counts="-1";
                }
                else
                {
                    counts= "-1";
                    pic.setImageResource(R.drawable.userpic);
                    count.setText("0 Follower");
                    urlview.setText("instagram.com/"+url);
                    error.setText("خطا در دریافت اطلاعات");
                    Paybuttonstatus(true);
                    boxview.setVisibility(View.INVISIBLE);
                }
            }
        };
        // The username is appended directly after BASE_URL, which ends with "/", so the path
        // becomes "/name/".
        StringRequest request = new StringRequest(Request.Method.GET,  BASE_URL+url+"/?__a=1", responseListener, errorListener);
        getRequestQueue(context).add(request);
    }

    /**
     * The context from the first call creates the queue; contexts passed in later calls are
     * ignored because the static queue is reused.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        return mRequestQueue;
    }
    // true locks the order inputs and shows the confirm controls; false unlocks them
    private void Paybuttonstatus(boolean status) {
        // The callers pass true on success and also on fetch or parse failures. Those failure
        // paths then hide boxview themselves, leaving the inputs locked but with no preview box
        // shown.
        if(status)
        {
            boxview.setVisibility(View.VISIBLE);
            paybtn.setVisibility(View.GONE);
            verify.setVisibility(View.VISIBLE);
            editthis.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.VISIBLE);
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 turns the plus and minus icons grayscale while they are disabled.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            minus.setColorFilter(filter);
            plus.setColorFilter(filter);
            minus.setEnabled(false);
            plus.setEnabled(false);
            link.setEnabled(false);
            paste.setEnabled(false);
        }
        else
        {
            boxview.setVisibility(View.INVISIBLE);
            paybtn.setVisibility(View.VISIBLE);
            verify.setVisibility(View.GONE);
            editthis.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            // A null filter removes the grayscale so the icons show their normal colors again.
            minus.setColorFilter(null);
            plus.setColorFilter(null);
            minus.setEnabled(true);
            plus.setEnabled(true);
            link.setEnabled(true);
            paste.setEnabled(true);
        }
        // The dialog is dismissed in both branches. Every caller is a UI-mode path, where the
        // constructor created the dialog, so this closes the dialog shown at the start of the
        // lookup.
        dialog.dismiss();
    }
}
