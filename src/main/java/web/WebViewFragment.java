/*
 * Loads the URL stored in the arguments by newInstance into a WebView with JavaScript on. It
 * switches between the page and an error view made of an image, a text and a retry button. Each
 * load first hides the error view. A failure of the main frame shows it again, and the retry
 * button simply loads again. The binding is made in onCreateView, and every later step uses it.
 */
package web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.innovate.HongKongSocial.R;

import app.binding.WebViewBinding;

/**
 * Shows the web page at the URL it was made with. A page that fails to load shows the error
 * text and a retry button instead.
 */
public class WebViewFragment extends Fragment {
    private static final String KEY_URL = "url";
    private WebViewBinding binding;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources, such as an image or a script on the page, are ignored.
                // Only a failure of the page itself switches to the error view.
                if (request.isForMainFrame()) {
                    showError(true);
                }
            }
        });
        binding.button.setOnClickListener(v -> load());
        load();
        return binding.getRoot();
    }

    private void load() {
        showError(false);
        // With no URL in the arguments, the empty string is loaded. requireArguments throws if the
        // fragment was made without newInstance.
        binding.webView.loadUrl(requireArguments().getString(KEY_URL, ""));
    }

    private void showError(boolean error) {
        // The two sides are always opposite: when the error views are visible the WebView is gone,
        // and the other way round.
        int errorVisibility = error ? View.VISIBLE : View.GONE;
        binding.image.setVisibility(errorVisibility);
        binding.text.setVisibility(errorVisibility);
        binding.button.setVisibility(errorVisibility);
        binding.webView.setVisibility(error ? View.GONE : View.VISIBLE);
    }
}
