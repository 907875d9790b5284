/*
 * Shows the support chat page in a WebView, with a progress dialog covering it while it loads.
 * JavaScript, DOM storage, wide viewport and zoom are switched on before the fixed widget URL is
 * loaded. The dialog is shown at creation and again each time a page starts. It is dismissed six
 * seconds after a page finishes. Load errors appear as a short toast.
 */
package ir.valsaria.turbomax.ui.dashboard;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ir.valsaria.turbomax.R;

public class SupportFragment extends Fragment {
    /**
     * A single dialog is shared by every page load of this view. It is created in onCreateView and
     * dismissed in onDestroyView.
     */
    private ProgressDialog pd;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_support, container, false);
        WebView mWebview = root.findViewById(R.id.support);
        // The last argument makes the progress indeterminate.
        pd = ProgressDialog.show(getActivity(), "", "سیستم پشتیبانی در حال بارگذاری می باشد...", true);

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setBuiltInZoomControls(true);

//Set WebViewClient
        mWebview.setWebViewClient(new WebViewClient() {
            // The error's description text is shown as is.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //Show any error message here
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The same dialog is shown again for each new page, including redirects.
                pd.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Using CountDownTimer to dismiss the progress dialog after some time
                new CountDownTimer(6000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // Not Used
                    }

                    public void onFinish() {
                        // when Timer finish
                        pd.dismiss();
                    }
                }.start();


            }

        });

        mWebview.loadUrl("https://widget.raychat.io/RAYCHAT_WIDGET_ID");


        return root;
    }

    @Override
    public void onDestroyView() {
        // The dialog goes with the view; a timer still running then dismisses nothing.
        pd.dismiss();
        super.onDestroyView();
    }
}
